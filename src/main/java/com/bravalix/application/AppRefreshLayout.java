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

    AppRefreshLayout(App app,final Context context) {
        application = app;
        this.context = context;
        // One refresh layout per instance; b() returns it as the container.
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
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT. Width is always -1, and height is copied from
        // the view's params when it has any.
        int height = -1;
        int width = -1;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            height = params.height;
        }
        if (params != null && params.height == -2) {
            params.height = -1;
        }
        // A height of 0 is added as -1. A view with no params is added as -1 by -1.
        refreshLayout.addView(view, width, height == 0 ? -1 : height);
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
