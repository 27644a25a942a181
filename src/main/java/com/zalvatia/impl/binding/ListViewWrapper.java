/*
 * Uses the ListView's own header support in place of the base class's refusal.
 */
package com.zalvatia.impl.binding;

import android.view.View;
import android.widget.ListView;

/**
 * ItemsViewer of a ListView, with its header views.
 */
class ListViewWrapper extends AbsListViewWrapper<ListView> {

    ListViewWrapper(ListView view) {
        super(view);
    }

    @Override
    public boolean addHeaderView(View header) {
        view.addHeaderView(header);
        // ListView.addHeaderView returns nothing, so success is reported unconditionally.
        return true;
    }

    @Override
    public boolean removeHeaderView(View header) {
        return view.removeHeaderView(header);
    }
}
