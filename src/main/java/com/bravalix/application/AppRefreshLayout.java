package com.bravalix.application;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.valnora.widget.refreshlayout.SmartRefreshLayout;
import com.bravalix.kernel.R;

import java.util.Date;

class AppRefreshLayout implements com.zalvatia.b.c.c.RefreshLayouter
{
    final App application;
    final Context context;
    SmartRefreshLayout refreshLayout;

    AppRefreshLayout(App app, final Context context) {
        application = app;
        this.context = context;
        // One refresh layout per instance; getLayout() returns it as the container.
        refreshLayout = new SmartRefreshLayout(this.context);
    }

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return refreshLayout;
    }

    @Override
    public void setContent(View view) {
        refreshLayout.setRefreshHeader(new com.valnora.widget.refreshlayout.header.MaterialHeader(context));
        // Width is always MATCH_PARENT, and height is copied from the view's params when it has any.
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            height = params.height;
        }
        if (params != null && params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // A height of 0 is added as MATCH_PARENT. A view with no params is added as MATCH_PARENT
        // by MATCH_PARENT.
        refreshLayout.addView(view, width, height == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : height);
        refreshLayout.setPrimaryColorsId(R.color.colorPrimary);
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void setRefreshListener(com.zalvatia.b.c.c.RefreshListener listener) {
        refreshLayout.setOnRefreshListener(RefreshLoadListener.create(listener));
    }

    /**
     * The date is ignored.
     */
    @Override
    public void setRefreshTime(Date date) {
    }

    @Override
    public boolean isRefreshing() {
        return refreshLayout.isRefreshing();
    }
}
