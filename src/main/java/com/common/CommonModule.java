package com.common;

/**
 * The shared module started with the older app. No part of the app reads anything it would set
 * up, so init() has nothing to do.
 */
public class CommonModule {

    public static void init() {
    }
}
