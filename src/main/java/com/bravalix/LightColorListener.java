/*
 * On the colour dialog's confirm, stores the dialog's colour as the highlight colour. It then
 * paints the swatch with the value read back from ConfigManager, so the swatch shows what was
 * stored.
 */
package com.bravalix;

import android.content.DialogInterface;

import com.bravalix.application.ConfigManager;

/**
 * Stores the picked highlight colour.
 */
class LightColorListener implements DialogInterface.OnClickListener {

    private final AppSettingsActivity activity;

    LightColorListener(AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ConfigManager.getInstance().setLightColor(activity.colorDialog.getColor());
        activity.lightColorView.setBackgroundColor(ConfigManager.getInstance().getLightColor());
    }
}
