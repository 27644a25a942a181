package com.zalvatia.util.java;

/**
 * New ids (see com.zalvatia.k.c.b_2).
 */
public class IdUtil {

    public static String newId() {
        return com.zalvatia.k.c.TimeStamp.now();
    }
}
