package com.andrestful.util;

import com.google.gson.Gson;

/**
 * Writes objects as JSON text.
 */
public class JsonUtil {

    public static String toJson(Object value) {
        return new Gson().toJson(value);
    }
}
