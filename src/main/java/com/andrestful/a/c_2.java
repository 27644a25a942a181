package com.andrestful.a;

import java.io.IOException;
import java.util.Map;

/**
 * REST client: a call with a method and a URL, optionally with query parameters and headers.
 */
public interface c_2 {

    d_2 execute(b_2 method, String url) throws IOException, IllegalAccessException;

    d_2 execute(b_2 method, String url, Map<String, Object> params, Map<String, Object> headers)
            throws IOException, IllegalAccessException;
}
