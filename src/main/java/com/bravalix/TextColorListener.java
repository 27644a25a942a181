/*
 * On the colour dialog's confirm, stores its colour with setFontColor. It then paints the swatch
 * with getTextColor's value, so the swatch shows what ConfigManager holds.
 */
package com.bravalix;

import android.content.DialogInterface;

import com.bravalix.application.ConfigManager;

/**
 * Stores the picked text colour.
 */
class TextColorListener implements DialogInterface.OnClickListener {

    private final AppSettingsActivity activity;

    TextColorListener(AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ConfigManager.getInstance().setFontColor(activity.colorDialog.getColor());
        activity.textColorView.setBackgroundColor(ConfigManager.getInstance().getTextColor());
    }
}
