package com.bravalix.widget;

import android.app.Activity;

import com.bravalix.kernel.R;

/**
 * The poem panel of the classical poems, at that index of their frame.
 */
public class PoetryView extends SutraPanelBase {

    public PoetryView(Activity activity, int index) {
        super(activity, R.id.sutra_framelist, index);
    }
}
