package com.zalvatia.g;

import android.view.animation.Interpolator;

import com.zalvatia.scroll.SmoothScroller;

/**
 * The smooth scroller under the short names.
 */
public class o extends SmoothScroller {

    public o(p listener, int from, int to, int duration) {
        super(listener, from, to, duration);
    }

}
