package com.zalvatia.util.java;

/**
 * A version name as a number (see com.zalvatia.c.c_2.b).
 */
public class VersionUtil {

    public static long toNumber(String version) {
        return com.zalvatia.c.UpdateCheckService.versionNumber(version);
    }
}
