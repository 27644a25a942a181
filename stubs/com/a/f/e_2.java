// Stand-in for the points/ad SDK's string decoder under its obfuscated com.a name (no registry
// serves it): hidden values stay hidden, so it returns its argument unchanged.
package com.a.f;

public class e_2 {

    public static String a(String text) {
        return text;
    }
}
