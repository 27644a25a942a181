package com.zalvatia.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-down layout under the older package name.
 */
public class AfPullDownLayout extends com.zalvatia.widget.AfPullDownLayout {

    public AfPullDownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
