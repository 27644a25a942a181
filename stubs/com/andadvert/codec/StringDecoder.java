// Stand-in for the ad SDK's string decoder com.andadvert.codec.StringDecoder (no registry serves it): hidden values stay
// hidden, so it returns its argument unchanged.
package com.andadvert.codec;

public class StringDecoder {

    public static String decode(String text) {
        return text;
    }
}
