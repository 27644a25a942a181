package com.zalvatia.util.java;

/**
 * New ids (see TimeStamp).
 */
public class IdUtil {

    public static String newId() {
        return com.zalvatia.k.c.TimeStamp.now();
    }
}
