package com.bravalix.domain.dao;

/**
 * Whether the local poem mode is locked, which sends the poem maker back to the network mode
 * (see IndexFragment). This version holds the local mode's lines in the app itself, so nothing
 * locks it.
 */
public class LockDetector {

    public static boolean isLocked() {
        return false;
    }
}
