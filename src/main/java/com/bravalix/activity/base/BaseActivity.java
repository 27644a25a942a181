package com.bravalix.activity.base;

import com.bravalix.kernel.R;

/**
 * The base of the older pages that the older annotations bind, with the intro's pages.
 */
public class BaseActivity extends com.zalvatia.a.AfPageActivity {

    /**
     * The intro's pages: their pictures.
     */
    public int[] getPages() {
        return new int[]{R.mipmap.index_guide_home, R.mipmap.index_guide_plaza,
                R.mipmap.index_guide_attention, R.mipmap.index_guide_revision};
    }
}
