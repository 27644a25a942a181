/*
 * Binds each Poetry in a multi-choice list through TextItemHolder, which tints checked rows. The
 * title goes to lc_title, RegDate to lc_corner and the text to lc_left2.
 */
package com.bravalix;

import com.zalvatia.view.multichoice.AfMultiChoiceAdapter;
import com.bravalix.entity.Poetry;
import com.bravalix.kernel.R;

import java.text.DateFormat;
import java.util.List;

/**
 * The collected poems: title, date and text; checked ones are tinted.
 */
class PoetryAdapter extends AfMultiChoiceAdapter<Poetry> {

    PoetryAdapter(TagedActivity activity, List<Poetry> poetrys) {
        super(activity, poetrys);
    }

    @Override
    protected com.zalvatia.widget.a.SelectItemHolder<Poetry> newHolder(int viewType) {
        // The date uses the default locale's default date style.
        return new TextItemHolder<>(R.layout.listitem_common, poetry -> new String[]{poetry.Title,
                DateFormat.getDateInstance().format(poetry.RegDate), poetry.Text},
                R.id.lc_title, R.id.lc_corner, R.id.lc_left2);
    }
}
