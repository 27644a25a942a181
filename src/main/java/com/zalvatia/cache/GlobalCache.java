/*
 * Returns the FrameCache held by FrameSettings.getInstance() as the app's settings store.
 */
package com.zalvatia.cache;

import com.zalvatia.application.FrameSettings;

/**
 * The app's settings store.
 */
public class GlobalCache {

    public static FrameCache getInstance() {
        return FrameSettings.getInstance();
    }
}
