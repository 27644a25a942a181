/*
 * Reads the screen height in pixels from the given context's display metrics, fresh on each call.
 */
package com.zalvatia.feature;

import android.content.Context;

/**
 * The screen's size in pixels.
 */
public class ScreenSize {

    private final Context context;

    public ScreenSize(Context context) {
        this.context = context;
    }

    public int getHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
