package com.zalvatia.cache;

/**
 * The app's default store (AfFramework.defaultStore()).
 */
public class LocalCache {

    public static FrameCache getInstance() {
        return com.zalvatia.AfFramework.defaultStore();
    }
}
