package com.zalvatia.b.c.c;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import java.util.Date;

/**
 * Puts a pull-to-refresh layout around a page's content.
 */
public interface RefreshLayouter {

    /**
     * The refresh layout, to stand where the content stood.
     */
    @NonNull
    ViewGroup getLayout();

    /**
     * Puts the content into the refresh layout.
     */
    void setContent(View content);

    /**
     * Ends the refresh animation.
     */
    void finishRefresh();

    void setRefreshListener(RefreshListener listener);

    /**
     * The time of the last refresh.
     */
    void setRefreshTime(Date date);

    /**
     * Whether it is refreshing.
     */
    boolean isRefreshing();
}
