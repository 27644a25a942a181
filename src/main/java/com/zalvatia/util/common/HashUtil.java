package com.zalvatia.util.common;

import java.nio.charset.Charset;

/**
 * The MD5 of a text (UTF-8), as lower-case hex; null counts as empty.
 */
public class HashUtil {

    public static String hash(String text) {
        return HashUtils.hash(String.valueOf(text == null ? "" : text).getBytes(Charset.forName("UTF-8")));
    }
}
