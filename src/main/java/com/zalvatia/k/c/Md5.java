package com.zalvatia.k.c;

import com.zalvatia.util.common.HashUtil;

/**
 * The MD5 of a text, as lower-case hex.
 */
public class Md5 {

    public static String hash(String text) {
        return HashUtil.hash(text);
    }
}
