// Stand-in for the points SDK's string decoder (com.points, no registry serves it): hidden values
// stay hidden, so it returns its argument unchanged.
package com.points.util;

public class StringDecoder {

    public static String decode(String text) {
        return text;
    }
}
