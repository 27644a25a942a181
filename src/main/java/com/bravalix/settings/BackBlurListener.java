/*
 * Seek-bar callback that turns the 0..10 progress of the back-blur seek bar into a stored blur
 * value and saves it in the PoetrySettings it was created with.
 */
package com.bravalix.settings;

import com.valnora.impl.SettingsHelper;
import com.bravalix.application.PoetrySettings;

final class BackBlurListener implements SettingsHelper.OnSeekListener {
    private final PoetrySettings settings;


    private BackBlurListener(PoetrySettings settings) {
        this.settings = settings;
    }

    public static SettingsHelper.OnSeekListener create(PoetrySettings settings) {
        return new BackBlurListener(settings);
    }

    @Override
    public void onProgressChanged(SettingsHelper.Item holder, int value, boolean fromUser) {
        // The fourth root of value/10 maps 0 to 0, 10 to 1 and 5 to about 0.84; fromUser is
        // ignored, so changes made in code are saved too.
        settings.setBackBlurred((float) Math.pow(value / 10f, 0.25));
    }
}
