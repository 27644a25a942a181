/*
 * Selector callback for the welcome page that stores the chosen position under KEY_IT_WELCOMPAGE,
 * the same key PoemPresenter reads for the selector's initial selection.
 */
package com.bravalix.settings;

import com.valnora.impl.SettingsHelper;
import com.bravalix.application.PoetrySettings;

final class WelcomePageListener implements SettingsHelper.OnSelectListener {
    private final PoetrySettings settings;


    private WelcomePageListener(PoetrySettings settings) {
        this.settings = settings;
    }

    public static SettingsHelper.OnSelectListener create(PoetrySettings settings) {
        return new WelcomePageListener(settings);
    }

    @Override
    public void onSelect(SettingsHelper.Item holder, String text, int position) {
        settings.setValue("KEY_IT_WELCOMPAGE", position);
    }
}
