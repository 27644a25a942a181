package com.valnora.widget.refreshlayout.header;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

/**
 * The refresh header: the spinner that a SmartRefreshLayout shows while it is pulled and while it
 * refreshes, drawn in the theme's accent colour.
 */
public class MaterialHeader {

    private final int color;

    public MaterialHeader(Context context) {
        TypedValue value = new TypedValue();
        color = context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                ? value.data : Color.BLACK;
    }

    public int getColor() {
        return color;
    }
}
