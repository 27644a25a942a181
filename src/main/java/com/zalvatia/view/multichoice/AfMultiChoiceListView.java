/*
 * Links itself to an AfMultiChoiceAdapter in setAdapter, so the adapter's beginMultiChoice and
 * closeMultiChoice can call showSelectors. While the adapter is in multi-choice mode, item taps go
 * to the adapter by data index instead of to the normal click listener; otherwise clicks behave as
 * in ListView.
 */
package com.zalvatia.view.multichoice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zalvatia.layoutbind.AfSelectorTitlebar;
import com.zalvatia.layoutbind.SelectorBottomBar;

/**
 * A list that selects items while its AfMultiChoiceAdapter is in multi-choice mode (a tap checks
 * or unchecks), with the selector bars shown meanwhile.
 */
public class AfMultiChoiceListView extends ListView {

    private AfMultiChoiceAdapter<?> adapter;
    private AfSelectorTitlebar titlebar;
    private SelectorBottomBar bottombar;

    public AfMultiChoiceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelector(AfSelectorTitlebar titlebar) {
        this.titlebar = titlebar;
        // Bars start hidden; only showSelectors makes them visible.
        titlebar.setVisibility(GONE);
    }

    public void setSelector(SelectorBottomBar bottombar) {
        this.bottombar = bottombar;
        bottombar.setVisibility(GONE);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof AfMultiChoiceAdapter) {
            this.adapter = (AfMultiChoiceAdapter<?>) adapter;
            this.adapter.listView = this;
        }
    }

    /**
     * The index in the adapter's data of the list position.
     */
    public int getDataIndex(int position) {
        // Header rows come first, e.g. with 2 headers position 5 is data index 3; a header's own
        // position gives a negative index.
        return position - getHeaderViewsCount();
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        if (adapter != null && adapter.isMultiChoiceMode()) {
            adapter.onItemClicked(getDataIndex(position));
            // Returning true without calling super means the OnItemClickListener never hears taps
            // in this mode.
            return true;
        }
        return super.performItemClick(view, position, id);
    }

    void showSelectors(boolean shown) {
        if (titlebar != null) {
            titlebar.setVisibility(shown ? VISIBLE : GONE);
        }
        if (bottombar != null) {
            bottombar.setVisibility(shown ? VISIBLE : GONE);
        }
    }
}
