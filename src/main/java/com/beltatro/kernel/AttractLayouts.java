package com.beltatro.kernel;

import com.bravalix.kernel.R;

/**
 * The layouts of the attract pages.
 */
public class AttractLayouts {
    public static final int layout_pager = R.layout.layout_pager;
}
