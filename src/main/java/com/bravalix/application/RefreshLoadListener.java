/*
 * Adapts the framework's RefreshListener to SmartRefreshLayout: each onRefresh() from the layout
 * calls listener.refresh() and ignores which layout fired it.
 * AppRefreshLayout.setRefreshListener() builds one of these for each listener.
 */
package com.bravalix.application;

import com.valnora.widget.refreshlayout.SmartRefreshLayout;

final class RefreshLoadListener implements com.valnora.widget.refreshlayout.e.OnRefreshListener {
  private final com.zalvatia.b.c.c.RefreshListener listener;

  private RefreshLoadListener(com.zalvatia.b.c.c.RefreshListener listener) {
    this.listener = listener;
  }

  public static com.valnora.widget.refreshlayout.e.OnRefreshListener create(com.zalvatia.b.c.c.RefreshListener listener) {
    return new RefreshLoadListener(listener);
  }

  @Override
  public void onRefresh(SmartRefreshLayout layout) {
    listener.refresh();
  }
}
