package com.zalvatia.k.a;

import android.graphics.Point;
import android.view.View;

/**
 * Measures a view as it would like to be, unconstrained.
 */
public class MeasureUtil {

    public static Point measure(View view) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        return new Point(view.getMeasuredWidth(), view.getMeasuredHeight());
    }
}
