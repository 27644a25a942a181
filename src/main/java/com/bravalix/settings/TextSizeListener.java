/*
 * Selector callback for the text size that stores the chosen position under KEY_IT_TEXTSIZE, the
 * same key PoemPresenter reads for the selector's initial selection.
 */
package com.bravalix.settings;

import com.valnora.impl.SettingsHelper;
import com.bravalix.application.PoetrySettings;

final class TextSizeListener implements SettingsHelper.OnSelectListener {
    private final PoetrySettings settings;


    private TextSizeListener(PoetrySettings settings) {
        this.settings = settings;
    }

    public static SettingsHelper.OnSelectListener create(PoetrySettings settings) {
        return new TextSizeListener(settings);
    }

    @Override
    public void onSelect(SettingsHelper.Item holder, String text, int position) {
        settings.setValue("KEY_IT_TEXTSIZE", position);
    }
}
