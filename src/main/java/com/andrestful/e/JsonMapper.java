package com.andrestful.e;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Maps JSON text onto objects.
 */
public class JsonMapper {

    private static final Gson gson = new Gson();

    /**
     * A JSON array as a list of objects of the given class.
     */
    public static <T> List<T> parseList(String json, Class<T> type) {
        return gson.fromJson(json, TypeToken.getParameterized(List.class, type).getType());
    }

    /**
     * A JSON object as an object of the given class.
     */
    public static <T> T parseObject(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
