/*
 * Lists HelperActivity's help entries through TextItemHolder, with the title in lc_title and the
 * text in lc_left2 of a listitem_common row.
 */
package com.bravalix;

import com.bravalix.kernel.R;

/**
 * The help entries.
 */
class HelperAdapter extends com.zalvatia.widget.a.SelectListAdapter<HelpItem> {

    HelperAdapter(HelperActivity activity) {
        super(activity, HelperActivity.getHelpItems());
    }

    @Override
    protected com.zalvatia.widget.a.SelectItemHolder<HelpItem> newHolder(int viewType) {
        return new TextItemHolder<>(R.layout.listitem_common, item -> new String[]{item.title, item.content},
                R.id.lc_title, R.id.lc_left2);
    }
}
