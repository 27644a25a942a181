/*
 * Switch callback for the auto-update setting that writes each checked state straight into the
 * PoetrySettings it was created with; the item holder argument is not used.
 */
package com.bravalix.settings;

import com.valnora.impl.SettingsHelper;
import com.bravalix.application.PoetrySettings;

final class AutoUpdateListener implements SettingsHelper.OnCheckedListener {
    private final PoetrySettings settings;

    private AutoUpdateListener(PoetrySettings settings) {
        this.settings = settings;
    }

    public static SettingsHelper.OnCheckedListener create(PoetrySettings settings) {
        return new AutoUpdateListener(settings);
    }

    @Override
    public void onChecked(SettingsHelper.Item holder, boolean isChecked) {
        settings.setAutoUpdate(isChecked);
    }
}
