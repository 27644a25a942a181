/*
 * Selector callback for the poetry mode that stores the chosen list position as an integer under
 * the key KEY_IT_POETRYMODE in the PoetrySettings it was created with.
 */
package com.bravalix.settings;

import com.valnora.impl.SettingsHelper;
import com.bravalix.application.PoetrySettings;

final class PoetryModeListener implements SettingsHelper.OnSelectListener {
    private final PoetrySettings settings;


    private PoetryModeListener(PoetrySettings settings) {
        this.settings = settings;
    }

    public static SettingsHelper.OnSelectListener create(PoetrySettings settings) {
        return new PoetryModeListener(settings);
    }

    @Override
    public void onSelect(SettingsHelper.Item holder, String text, int position) {
        settings.setValue("KEY_IT_POETRYMODE", position);
    }
}
