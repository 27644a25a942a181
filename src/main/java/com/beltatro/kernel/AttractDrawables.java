package com.beltatro.kernel;

import com.bravalix.kernel.R;

/**
 * The drawables of the attract pages.
 */
public class AttractDrawables {
    public static final int image_frame = R.drawable.image_frame;
}
