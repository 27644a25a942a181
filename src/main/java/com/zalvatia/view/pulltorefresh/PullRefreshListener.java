package com.zalvatia.view.pulltorefresh;

/**
 * Hears a pull-to-refresh view: l() more is asked, m() a refresh; true if the listener started it.
 */
public interface PullRefreshListener {
    boolean onLoadMore();

    boolean onRefresh();
}
