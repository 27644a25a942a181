/*
 * Adapts whichever list-style view a screen holds to the ItemsViewer interface by forwarding every
 * call to a type-specific wrapper. The Viewer constructor first searches the view tree for a list,
 * then createWrapper picks a wrapper by the view's class. After that, each method passes straight
 * through to that wrapper. When no supported view is found the wrapped field stays null, and
 * hasWrapped reports that.
 */
package com.zalvatia.impl.binding;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zalvatia.api.adapter.listener.ItemListener;
import com.zalvatia.api.view.ItemsViewer;
import com.zalvatia.api.view.Viewer;

import java.util.Collections;
import java.util.Queue;
import java.util.LinkedList;

public class ListWrapper implements ItemsViewer<ViewGroup> {

    /**
     * Null when createWrapper got a null or unsupported view; the forwarding methods need it to be
     * non-null, so hasWrapped should be checked first.
     */
    protected ItemsViewer<? extends ViewGroup> wrapped;

    public ListWrapper(Viewer wrapper) {
        this(createWrapper(findListView(wrapper)));
    }

    public ListWrapper(View view) {
        this(createWrapper(view));
    }

    public ListWrapper(ItemsViewer<? extends ViewGroup> wrapper) {
        wrapped = wrapper;
    }

    /**
     * Breadth-first search of the view tree for the first list-like view.
     */
    public static View findListView(Viewer source) {
        View found = null;
        // The queue starts with the root view and children are appended level by level, so a
        // shallower list wins over a deeper one, and among siblings the earlier child wins.
        Queue<View> traverse = new LinkedList<>(Collections.singletonList(source.getView()));
        while (! traverse.isEmpty() && found == null) {
            View view = traverse.poll();
            // A null root from getView is skipped, so the loop ends and null is returned.
            if (view != null) {
                // A list view is returned without its children being queued, so lists nested
                // inside it are never reached.
                if (isListView(view)) {
                    found = view;
                } else if (view instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) view;
                    for (int i = 0; i < group.getChildCount(); i++) {
                        View child = group.getChildAt(i);
                        traverse.add(child);
                    }
                }
            }
        }
        return found;
    }

    public static boolean isListView(View view) {
        return view instanceof AbsListView || view instanceof RecyclerView;
    }

    public static ItemsViewer<? extends ViewGroup> createWrapper(View view) {
        ItemsViewer<? extends ViewGroup> wrapper = null;
        // ListView and GridView both extend AbsListView, so they are tested before the generic
        // AbsListView branch; with the order reversed they would get the plain wrapper.
        // RecyclerView belongs to a separate hierarchy, and any other view yields null.
        if (view instanceof ListView) {
            wrapper = new ListViewWrapper((ListView)view);
        } else if (view instanceof GridView) {
            wrapper = new GridViewWrapper((GridView)view);
        } else if (view instanceof RecyclerView) {
            wrapper = new RecyclerViewWrapper((RecyclerView)view);
        } else if (view instanceof AbsListView) {
            wrapper = new AbsListViewWrapper<>((AbsListView)view);
        }
        return wrapper;
    }

    @Override
    public ViewGroup getItemsView() {
        return wrapped.getItemsView();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        wrapped.setAdapter(adapter);
    }

    @Override
    public boolean addHeaderView(View headView) {
       return wrapped.addHeaderView(headView);
    }

    @Override
    public boolean addFooterView(View footView) {
        return wrapped.addFooterView(footView);
    }

    @Override
    public boolean removeHeaderView(View headView) {
        return wrapped.removeHeaderView(headView);
    }

    @Override
    public void setEnabled(boolean enabled) {
        wrapped.setEnabled(enabled);
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        wrapped.setOnItemClickListener(listener);
    }

    @Override
    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        wrapped.setOnItemLongClickListener(listener);
    }

    @Override
    public void setItemListener(ItemListener listener) {
        wrapped.setItemListener(listener);
    }

    public boolean hasWrapped() {
        return wrapped != null;
    }
}
