package com.zalvatia.application;

import android.content.Context;

/**
 * The settings base AfSettings under another name.
 */
public class FrameSettings extends com.zalvatia.c.AfSettings {

    public FrameSettings(Context context) {
        super(context);
    }

    /**
     * The application's settings, made once by AfApp.createSettings().
     */
    public static com.zalvatia.c.AfSettings getInstance() {
        return AfApp.get().getFrameSettings();
    }
}
