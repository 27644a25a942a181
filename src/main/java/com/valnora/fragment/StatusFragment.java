package com.valnora.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnora.binding.ApHost;
import com.valnora.impl.ApPageHelper;
import com.valnora.widget.StatusLayout;
import com.zalvatia.annotation.pager.status.StatusContentViewType;
import com.zalvatia.annotation.pager.status.StatusEmpty;
import com.zalvatia.impl.binding.ViewBindings;

import java.util.Collection;

/**
 * A page that loads one object and then shows it. Once the view is made (after onViewCreated()),
 * loadData() loads the object off the main thread while the status views show progress; on the
 * main thread checkEmpty(object) then decides whether it is empty (the @StatusEmpty message shows)
 * or showData(object) shows it (a null object is not shown). A failure shows its message.
 * refresh() (also a pull on the refresh layout) loads it again.
 * The status views stand around the first view of the @StatusContentViewType class, else around
 * the page's view (newStatusLayout(View) makes them, null for none); the refresh layout around
 * them (newRefreshLayout(View)).
 */
public class StatusFragment<T> extends com.zalvatia.g.PagerFragment implements ApHost, com.zalvatia.b.c.c.RefreshListener {

    protected ApPageHelper helper = new ApPageHelper(this);
    private View content;
    private StatusLayout status;
    private com.zalvatia.b.c.c.RefreshLayouter refresh;
    private boolean loading;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        content = super.onCreateView(inflater, container, savedInstanceState);
        return content == null ? null : ApPageHelper.frame(content);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        helper.onViewCreated();
        StatusContentViewType type = getClass().getAnnotation(StatusContentViewType.class);
        View target = type == null ? content : ViewBindings.findByType(getView(), type.value());
        if (target != null) {
            com.zalvatia.b.c.c.StatusLayouter layouter = newStatusLayout(target);
            status = layouter instanceof StatusLayout ? (StatusLayout) layouter : null;
            refresh = newRefreshLayout(status != null ? status : target);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        load();
    }

    /**
     * Loads the object (off the main thread); null if there is nothing to load.
     */
    public Object loadData() throws Exception {
        return null;
    }

    /**
     * Shows the loaded object.
     */
    public void showData(T data) {
    }

    /**
     * Whether the loaded object is empty (see isEmpty).
     */
    public boolean checkEmpty(T data) {
        return isEmpty(data);
    }

    /**
     * An empty collection is empty.
     */
    public boolean isEmpty(T data) {
        return data instanceof Collection && ((Collection) data).isEmpty();
    }

    /**
     * The refresh layout, put around the view.
     */
    public com.zalvatia.b.c.c.RefreshLayouter newRefreshLayout(View view) {
        return ApPageHelper.refreshLayout(view, this);
    }

    /**
     * The status views, put around the view.
     */
    public com.zalvatia.b.c.c.StatusLayouter newStatusLayout(View view) {
        return ApPageHelper.statusLayout(view, true);
    }

    /**
     * Loads again; false while it is loading.
     */
    @Override
    public boolean refresh() {
        return load();
    }

    private boolean load() {
        if (loading) {
            return false;
        }
        loading = true;
        if (status != null) {
            status.showProgress();
        }
        postTask(new com.zalvatia.j.AfTask() {
            private Object data;

            @Override
            protected void onWorking() throws Exception {
                data = loadData();
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void onEnd() {
                loading = false;
                if (refresh != null) {
                    refresh.finishRefresh();
                }
                if (getView() == null) {
                    return;
                }
                if (isFail()) {
                    showMessage(makeErrorToast("加载失败：" + mErrors));
                } else if (checkEmpty((T) data)) {
                    StatusEmpty empty = StatusFragment.this.getClass().getAnnotation(StatusEmpty.class);
                    showMessage(empty != null ? empty.message() : "暂无数据");
                } else {
                    if (status != null) {
                        status.showContent();
                    }
                    if (data != null) {
                        showData((T) data);
                    }
                }
            }
        });
        return true;
    }

    private void showMessage(String message) {
        if (status != null) {
            status.showMessage(message);
        } else {
            toast(message);
        }
    }

    public Context getHostContext() {
        return getContext();
    }
}
