package com.andrestful.a;

import java.io.IOException;
import java.util.Map;

/**
 * REST client: a call with a method and a URL, optionally with query parameters and headers.
 */
public interface RestClient {

    RestResponse execute(HttpMethod method, String url) throws IOException, IllegalAccessException;

    RestResponse execute(HttpMethod method, String url, Map<String, Object> params, Map<String, Object> headers)
            throws IOException, IllegalAccessException;
}
