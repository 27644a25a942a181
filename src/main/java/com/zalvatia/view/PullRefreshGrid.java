/*
 * Wraps an existing grid in a SwipeRefreshLayout at construction, then forwards adapter and click
 * calls to the grid and ties the swipe gesture to a PullRefreshListener. The grid must already sit
 * in a parent ViewGroup.
 */
package com.zalvatia.view;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * A grid that a pull down refreshes: the grid is put in a refresh layout in its place.
 */
public class PullRefreshGrid {

    private final GridView grid;
    private final SwipeRefreshLayout layout;

    public PullRefreshGrid(Activity activity, int id) {
        this(activity.findViewById(id));
    }

    public PullRefreshGrid(GridView grid) {
        this.grid = grid;
        ViewGroup parent = (ViewGroup) grid.getParent();
        // Index and params are read before removal so that the refresh layout takes exactly the
        // grid's old slot and size.
        int index = parent.indexOfChild(grid);
        ViewGroup.LayoutParams params = grid.getLayoutParams();
        parent.removeView(grid);
        layout = new SwipeRefreshLayout(grid.getContext());
        layout.addView(grid, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        parent.addView(layout, index, params);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        grid.setOnItemClickListener(listener);
    }

    public void setOnRefreshListener(final com.zalvatia.view.pulltorefresh.PullRefreshListener listener) {
        // The listener's result becomes the refreshing state: true keeps the spinner until
        // onRefreshComplete, false stops it at once.
        layout.setOnRefreshListener(() -> layout.setRefreshing(listener.onRefresh()));
    }

    /**
     * The refresh has ended.
     */
    public void onRefreshComplete() {
        layout.setRefreshing(false);
    }

    public GridView getRefreshableView() {
        return grid;
    }

    public void setAdapter(ListAdapter adapter) {
        grid.setAdapter(adapter);
    }
}
