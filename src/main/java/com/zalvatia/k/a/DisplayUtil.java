package com.zalvatia.k.a;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.zalvatia.application.AfApp;

/**
 * Screen sizes and dp/px conversion.
 */
public class DisplayUtil {

    public static DisplayMetrics metrics() {
        AfApp app = AfApp.get();
        return (app != null ? app.getResources() : Resources.getSystem()).getDisplayMetrics();
    }

    /**
     * Screen width in pixels.
     */
    public static int screenWidth() {
        return metrics().widthPixels;
    }

    /**
     * Screen height in pixels.
     */
    public static int screenHeight() {
        return metrics().heightPixels;
    }

    /**
     * dp to pixels, rounded.
     */
    public static int dp2px(float dp) {
        return Math.round(dp * metrics().density);
    }

    /**
     * Pixels to dp.
     */
    public static float px2dp(float px) {
        return px / metrics().density;
    }
}
