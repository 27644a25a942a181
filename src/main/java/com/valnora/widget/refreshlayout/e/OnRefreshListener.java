package com.valnora.widget.refreshlayout.e;

import com.valnora.widget.refreshlayout.SmartRefreshLayout;

/**
 * Hears a pull to refresh on a SmartRefreshLayout.
 */
public interface OnRefreshListener {
    void onRefresh(SmartRefreshLayout layout);
}
