/*
 * Check-box callback for the back-cover setting that writes each checked state straight into the
 * PoetrySettings it was created with; the item holder argument is not used.
 */
package com.bravalix.settings;

import com.valnora.impl.SettingsHelper;
import com.bravalix.application.PoetrySettings;

final class BackCoverListener implements SettingsHelper.OnCheckedListener {
    private final PoetrySettings settings;


    private BackCoverListener(PoetrySettings settings) {
        this.settings = settings;
    }

    public static SettingsHelper.OnCheckedListener create(PoetrySettings settings) {
        return new BackCoverListener(settings);
    }

    @Override
    public void onChecked(SettingsHelper.Item holder, boolean isChecked) {
        settings.setBackCover(isChecked);
    }
}
