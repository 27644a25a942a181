/*
 * Color-picker callback for the font color dialog. It saves the picked color through the
 * PoetrySettings singleton and then repaints the fas_fontcolor swatch on the presenter, so the
 * swatch matches the stored value.
 */
package com.bravalix.settings;

import android.view.View;

import com.color.picker.OnColorPickListener;
import com.bravalix.application.PoetrySettings;
import com.bravalix.kernel.R;

final class FontColorPickListener implements OnColorPickListener {
    private final PoemPresenter fragment;


    private FontColorPickListener(PoemPresenter fragment) {
        this.fragment = fragment;
    }

    public static OnColorPickListener create(PoemPresenter fragment) {
        return new FontColorPickListener(fragment);
    }

    @Override
    public void onColorPicked(View v, int color) {
        PoetrySettings.getInstance().setFontColor(color);
        fragment.query(R.id.fas_fontcolor).backgroundColor(color);
    }
}
