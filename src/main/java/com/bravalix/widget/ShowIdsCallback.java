/*
 * Per-view callback used by VisibleIdsAdapter.setVisibleIds. It marks each visited view visible
 * when its id is in the list and not visible otherwise.
 */
package com.bravalix.widget;

import android.view.View;

import com.zalvatia.b.f.AfViewQuery;

import java.util.List;

final class ShowIdsCallback implements AfViewQuery.ViewCallback {

    private final VisibleIdsAdapter adapter;
    private final List ids;

    private ShowIdsCallback(VisibleIdsAdapter adapter, List ids) {
        this.adapter = adapter;
        this.ids = ids;
    }

    public static AfViewQuery.ViewCallback create(VisibleIdsAdapter adapter, List ids) {
        return new ShowIdsCallback(adapter, ids);
    }

    @Override
    public void onView(Object objView) {
        View view = (View)objView;
        // The query goes through the adapter, so its hasSelection guard applies; the int id is
        // autoboxed to Integer before contains compares it with the list entries.
        adapter.query(view).visible(ids.contains(view.getId()));
    }
}
