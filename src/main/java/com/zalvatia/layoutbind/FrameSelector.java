/*
 * Adds show, which calls showView, so a new view replaces any view already shown.
 */
package com.zalvatia.layoutbind;

import android.app.Activity;
import android.view.View;

/**
 * Another name of FrameBinder.
 */
public class FrameSelector extends FrameBinder {

    public FrameSelector(Activity activity, int frame) {
        super(activity, frame);
    }

    public void show(View view) {
        showView(view);
    }
}
