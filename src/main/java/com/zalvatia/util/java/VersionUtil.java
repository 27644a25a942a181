package com.zalvatia.util.java;

/**
 * A version name as a number (see UpdateCheckService.versionNumber).
 */
public class VersionUtil {

    public static long toNumber(String version) {
        return com.zalvatia.c.UpdateCheckService.versionNumber(version);
    }
}
