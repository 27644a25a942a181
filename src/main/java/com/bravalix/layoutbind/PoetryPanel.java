package com.bravalix.layoutbind;

import android.app.Activity;

import com.bravalix.kernel.R;

/**
 * The poem panel of the collected poems, at that index of their frame.
 */
public class PoetryPanel extends SutraPanelBase {

    public PoetryPanel(Activity activity, int index) {
        super(activity, R.id.taged_framelist, index);
    }
}
