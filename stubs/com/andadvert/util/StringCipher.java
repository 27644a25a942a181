// Stand-in for the ad SDK's string cipher (com.andadvert, no registry serves it): hidden values stay
// hidden, so decrypt returns its argument unchanged; the SDK's own hidden name is not known here and
// is not made up, so getName gives an empty string.
package com.andadvert.util;

public class StringCipher {

    public static String decrypt(String text) {
        return text;
    }

    public static String getName() {
        return "";
    }
}
