package com.zalvatia.layoutbind;

import android.app.Activity;
import android.view.View;

/**
 * Readable name of the frame binder a_2.
 */
public class FrameSelector extends FrameBinder {

    public FrameSelector(Activity activity, int frame) {
        super(activity, frame);
    }

    public void show(View view) {
        showView(view);
    }
}
