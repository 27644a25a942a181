package com.zalvatia.util.java;

/**
 * Text checks.
 */
public class StringUtil {

    /**
     * Whether the text has something in it.
     */
    public static boolean hasText(String text) {
        return text != null && text.trim().length() > 0;
    }
}
