/*
 * Check-box callback for the highlight setting that writes each checked state straight into the
 * PoetrySettings it was created with; the item holder argument is not used.
 */
package com.bravalix.settings;

import com.valnora.impl.SettingsHelper;
import com.bravalix.application.PoetrySettings;

final class HighlightListener implements SettingsHelper.OnCheckedListener {
    private final PoetrySettings settings;


    private HighlightListener(PoetrySettings settings) {
        this.settings = settings;
    }

    public static SettingsHelper.OnCheckedListener create(PoetrySettings settings) {
        return new HighlightListener(settings);
    }

    @Override
    public void onChecked(SettingsHelper.Item holder, boolean isChecked) {
        settings.setHighLight(isChecked);
    }
}
