// Stand-in for the points SDK's text codec (com.pointsdk, no registry serves it): hidden values
// stay hidden, so decode returns its argument unchanged; the SDK's own hidden word for "ad" is not
// known here and is not made up, so getAdName gives an empty string.
package com.pointsdk.util;

public class TextCodec {

    public static String decode(String text) {
        return text;
    }

    public static String getAdName() {
        return "";
    }
}
