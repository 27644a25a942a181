package com.bravalix.application;

import android.content.res.Configuration;

/**
 * The look of the app: a background of the user's own, the system's night mode.
 */
public class ThemeUtil {

    public static boolean isCustom() {
        return !BackgroundManager.isPresetBackground();
    }

    public static boolean isNightMode() {
        return (App.getInstance().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }
}
