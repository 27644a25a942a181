package com.zalvatia.view.pulltorefresh;

/**
 * Hears a pull-to-refresh view: onLoadMore() more is asked, onRefresh() a refresh; true if the
 * listener started it.
 */
public interface PullRefreshListener {
    boolean onLoadMore();

    boolean onRefresh();
}
