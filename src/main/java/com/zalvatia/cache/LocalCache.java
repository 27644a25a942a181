package com.zalvatia.cache;

/**
 * The app's default store (com.zalvatia.a_2.b()).
 */
public class LocalCache {

    public static FrameCache getInstance() {
        return com.zalvatia.AfFramework.defaultStore();
    }
}
