package com.valnora.widget.refreshlayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * The pull-to-refresh container (a SwipeRefreshLayout): pulling its content down while nothing in
 * it can scroll up starts a refresh, which the listener hears; finishRefresh() ends it.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout {

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    /**
     * Sets the header (its spinner colour).
     */
    public SmartRefreshLayout setRefreshHeader(com.valnora.widget.refreshlayout.header.MaterialHeader header) {
        setColorSchemeColors(header.getColor());
        return this;
    }

    /**
     * The primary colour: the spinner's background.
     */
    public SmartRefreshLayout setPrimaryColorsId(int colorRes) {
        setProgressBackgroundColorSchemeResource(colorRes);
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(final com.valnora.widget.refreshlayout.e.OnRefreshListener listener) {
        setOnRefreshListener(() -> listener.onRefresh(this));
        return this;
    }

    /**
     * Ends the refresh.
     */
    public SmartRefreshLayout finishRefresh() {
        setRefreshing(false);
        return this;
    }

    /**
     * The content can scroll up if any view in it can (a list inside a frame, say).
     */
    @Override
    public boolean canChildScrollUp() {
        Queue<View> views = new ArrayDeque<>();
        for (int i = 0; i < getChildCount(); i++) {
            views.add(getChildAt(i));
        }
        while (!views.isEmpty()) {
            View view = views.poll();
            if (view.getVisibility() == VISIBLE && view.canScrollVertically(-1)) {
                return true;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    views.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        return false;
    }
}
