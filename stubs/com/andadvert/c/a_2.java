// Stand-in for the ad SDK's string decoder com.andadvert.c.a_2 (no registry serves it): hidden values stay
// hidden, so it returns its argument unchanged.
package com.andadvert.c;

public class a_2 {

    public static String a(String text) {
        return text;
    }
}
