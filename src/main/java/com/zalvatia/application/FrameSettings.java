package com.zalvatia.application;

import android.content.Context;

/**
 * Readable name of the settings base com.zalvatia.c.b_2.
 */
public class FrameSettings extends com.zalvatia.c.AfSettings {

    public FrameSettings(Context context) {
        super(context);
    }

    /**
     * The application's settings, made once by AfApp.m().
     */
    public static com.zalvatia.c.AfSettings getInstance() {
        return AfApp.get().getFrameSettings();
    }
}
