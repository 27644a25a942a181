/*
 * Reads the display metrics from the given context's resources on each call.
 */
package com.zalvatia.feature;

import android.content.Context;

/**
 * Pixels and dp of the screen.
 */
public class DensityHelper {

    private final Context context;

    public DensityHelper(Context context) {
        this.context = context;
    }

    /**
     * Example: with density 2.0, 90 px gives 45 dp.
     */
    public float px2dp(float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public int getWidthPixels() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
