package com.bravalix.view;

import android.view.View;

/**
 * The look of a layout laid over the page's background: a light veil that keeps its text readable.
 */
public class LayoutStyler {

    public static View style(View layout) {
        layout.setBackgroundColor(0x99FFFFFF);
        return layout;
    }

    public static View apply(View layout) {
        return style(layout);
    }
}
