package com.bravalix.entity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * The older entities are the current version's classes under other names, with the same fields:
 * one is made from the other by copying the fields they share.
 */
public class Entities {

    public static <T> T as(Object from, Class<T> type) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T to = constructor.newInstance();
            for (Field field : from.getClass().getDeclaredFields()) {
                Field same;
                try {
                    same = type.getDeclaredField(field.getName());
                } catch (NoSuchFieldException e) {
                    continue;
                }
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    same.setAccessible(true);
                    same.set(to, field.get(from));
                }
            }
            return to;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T> List<T> as(List<?> from, Class<T> type) {
        List<T> list = new ArrayList<>();
        for (Object item : from) {
            list.add(as(item, type));
        }
        return list;
    }
}
