/*
 * Binds each SutraPoetry into a listitem_common row through TextItemHolder: title to lc_title,
 * author to lc_corner and text to lc_left2. A null author hides the corner.
 */
package com.bravalix;

import com.bravalix.entity.SutraPoetry;
import com.bravalix.kernel.R;

import java.util.List;

/**
 * The classical poems: title, author and text.
 */
class SutraPoemAdapter extends com.zalvatia.widget.a.SelectListAdapter<SutraPoetry> {

    SutraPoemAdapter(SutraActivity activity, List<SutraPoetry> poems) {
        super(activity, poems);
    }

    @Override
    protected com.zalvatia.widget.a.SelectItemHolder<SutraPoetry> newHolder(int viewType) {
        return new TextItemHolder<>(R.layout.listitem_common, poem -> new String[]{poem.Title, poem.Author, poem.Text},
                R.id.lc_title, R.id.lc_corner, R.id.lc_left2);
    }
}
