package com.zalvatia.util.common;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reflection helpers.
 */
public class ReflectUtils {

    /**
     * Every field the class declares and inherits (Object's aside), from the class upwards.
     */
    public static Iterable<Field> getFields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            Collections.addAll(fields, c.getDeclaredFields());
        }
        return fields;
    }
}
