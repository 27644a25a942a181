// Stand-in for the points SDK's version helper (com.pointsdk, no registry serves it).
package com.pointsdk.util;

public class VersionUtils {

    /** "1.2.3" gives 1002003: each dotted part counts for three digits; other characters are skipped. */
    public static long toNumber(String version) {
        long number = 0;
        if (version != null) {
            for (String part : version.split("\\.")) {
                String digits = part.replaceAll("\\D", "");
                number = number * 1000 + (digits.isEmpty() ? 0 : Long.parseLong(digits) % 1000);
            }
        }
        return number;
    }
}
