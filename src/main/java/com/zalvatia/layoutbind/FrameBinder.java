package com.zalvatia.layoutbind;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows a view (loading, tip) over a frame of the page, in place of its content.
 */
public class FrameBinder {

    private final ViewGroup frame;
    private View shown;

    public FrameBinder(Activity activity, int frame) {
        this.frame = activity.findViewById(frame);
    }

    /**
     * Shows the view over the frame.
     */
    public void showView(View view) {
        hideView();
        shown = view;
        frame.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Takes the shown view away.
     */
    public void hideView() {
        if (shown != null) {
            frame.removeView(shown);
            shown = null;
        }
    }
}
