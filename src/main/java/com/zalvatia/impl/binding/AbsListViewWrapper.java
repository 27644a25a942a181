/*
 * Passes ItemsViewer calls straight to a wrapped AbsListView. Header views are refused: both
 * header methods return false without touching the view. An ItemListener is split into the view's
 * item-click and item-long-click listeners.
 */
package com.zalvatia.impl.binding;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.zalvatia.api.adapter.listener.ItemListener;
import com.zalvatia.api.view.ItemsViewer;

/**
 * ItemsViewer of an AbsListView; it has no header views.
 */
class AbsListViewWrapper<T extends AbsListView> implements ItemsViewer<T> {

    /**
     * Protected and typed by T so subclasses can call the widget's own methods, such as ListView's
     * header methods.
     */
    protected final T view;

    AbsListViewWrapper(T view) {
        this.view = view;
    }

    @Override
    public T getItemsView() {
        return view;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        view.setAdapter(adapter);
    }

    @Override
    public boolean addHeaderView(View header) {
        return false;
    }

    @Override
    public boolean removeHeaderView(View header) {
        return false;
    }

    @Override
    public void setEnabled(boolean enabled) {
        view.setEnabled(enabled);
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        view.setOnItemClickListener(listener);
    }

    @Override
    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        view.setOnItemLongClickListener(listener);
    }

    @Override
    public void setItemListener(final ItemListener listener) {
        // Replaces any listeners set earlier through the two setters above. The long-click result
        // is the listener's own, so the listener decides whether the press is consumed.
        view.setOnItemClickListener((parent, item, position, id) -> listener.onItemClick(item, position));
        view.setOnItemLongClickListener((parent, item, position, id) -> listener.onItemLongClick(item, position));
    }
}
