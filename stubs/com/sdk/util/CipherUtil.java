// Stand-in for the points SDK's cipher helper (com.sdk, no registry serves it): hidden values stay
// hidden, so it returns its argument unchanged.
package com.sdk.util;

public class CipherUtil {

    public static String decrypt(String text) {
        return text;
    }
}
