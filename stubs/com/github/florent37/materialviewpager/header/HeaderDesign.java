// Stand-in for the HeaderDesign of MaterialViewPager (com.github.florent37:materialviewpager, not
// served): a page's header colour and image.
package com.github.florent37.materialviewpager.header;

import android.graphics.drawable.Drawable;

public class HeaderDesign {

    private final int colorRes;
    private final Drawable drawable;

    private HeaderDesign(int colorRes, Drawable drawable) {
        this.colorRes = colorRes;
        this.drawable = drawable;
    }

    public static HeaderDesign fromColorResAndDrawable(int colorRes, Drawable drawable) {
        return new HeaderDesign(colorRes, drawable);
    }

    public int getColorRes() {
        return colorRes;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
