package com.zalvatia.util.security;

/**
 * The cipher of the app's hidden strings. Hidden strings stay hidden here: decrypt returns its
 * argument unchanged.
 */
public class AfCipher {

    public AfCipher(String key) {
    }

    public String decrypt(String text) {
        return text;
    }
}
