// Stand-in for RoundViewDelegate (com.flyco.roundview:FlycoRoundView_Lib, not served): the view's
// background is a rounded rectangle with a fill and a thin stroke, both colours settable.
package com.flyco.roundview;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewCompat;
import android.view.View;

public class RoundViewDelegate {

    private final GradientDrawable background = new GradientDrawable();
    private final int strokeWidth;

    RoundViewDelegate(View view) {
        float density = view.getResources().getDisplayMetrics().density;
        strokeWidth = Math.max(1, Math.round(density));
        background.setCornerRadius(6 * density);
        background.setColor(Color.TRANSPARENT);
        ViewCompat.setBackground(view, background);
    }

    public void setBackgroundColor(int color) {
        background.setColor(color);
    }

    public void setStrokeColor(int color) {
        background.setStroke(strokeWidth, color);
    }
}
