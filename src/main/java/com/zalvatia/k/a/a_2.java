package com.zalvatia.k.a;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.zalvatia.application.AfApp;

/**
 * Screen sizes and dp/px conversion.
 */
public class a_2 {

    public static DisplayMetrics a() {
        AfApp app = AfApp.get();
        return (app != null ? app.getResources() : Resources.getSystem()).getDisplayMetrics();
    }

    /**
     * Screen width in pixels.
     */
    public static int b() {
        return a().widthPixels;
    }

    /**
     * Screen height in pixels.
     */
    public static int c() {
        return a().heightPixels;
    }

    /**
     * dp to pixels, rounded.
     */
    public static int a(float dp) {
        return Math.round(dp * a().density);
    }

    /**
     * Pixels to dp.
     */
    public static float b(float px) {
        return px / a().density;
    }
}
