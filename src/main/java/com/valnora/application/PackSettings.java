package com.valnora.application;

import android.content.Context;

import com.zalvatia.application.FrameSettings;

/**
 * The application's settings with the switches of the settings page: update check at start,
 * notification sound, no-picture mode, and the poetry mode.
 */
public class PackSettings extends FrameSettings {

    public PackSettings(Context context) {
        super(context);
        setDefault("KEY_BL_AUTOUPDATE", true);
        setDefault("KEY_BL_NOTIFYSOUND", true);
        setDefault("KEY_BL_NOPICTUREMODE", false);
    }

    public static PackSettings getInstance() {
        return (PackSettings) FrameSettings.getInstance();
    }

    public boolean isAutoUpdate() {
        return getValue("KEY_BL_AUTOUPDATE", Boolean.class);
    }

    public void setAutoUpdate(boolean autoUpdate) {
        setValue("KEY_BL_AUTOUPDATE", autoUpdate);
    }

    public boolean isNotifySound() {
        return getValue("KEY_BL_NOTIFYSOUND", Boolean.class);
    }

    public void setNotifySound(boolean notifySound) {
        setValue("KEY_BL_NOTIFYSOUND", notifySound);
    }

    public boolean isNoPictureMode() {
        return getValue("KEY_BL_NOPICTUREMODE", Boolean.class);
    }

    public void setNoPictureMode(boolean noPictureMode) {
        setValue("KEY_BL_NOPICTUREMODE", noPictureMode);
    }

    /**
     * The poetry mode (an index of the application's mode names).
     */
    public int getPoetryMode() {
        Integer mode = getValue("KEY_IT_POETRYMODE", Integer.class);
        return mode == null ? 0 : mode;
    }
}
