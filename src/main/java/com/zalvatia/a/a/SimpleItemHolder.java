package com.zalvatia.a.a;

import android.view.View;

import com.zalvatia.widget.adapter.ItemHolder;

/**
 * A plain item holder: onBinding(item, position) binds, item is the item bound last.
 */
public abstract class SimpleItemHolder<T> extends ItemHolder<T> {

    public T item;

    public SimpleItemHolder() {
        super();
    }

    public SimpleItemHolder(int layout) {
        super(layout);
    }

    @Override
    public void bindItemView(View view, T item, int position) {
        bind(view, item, position);
    }

    /**
     * Binds the item to the item view.
     */
    public void bind(View view, T newItem, int position) {
        item = newItem;
        super.bindItemView(view, newItem, position);
    }

    @Override
    protected boolean onBinding(T item, int position, SelectStatus status) {
        onBinding(item, position);
        return false;
    }

    public abstract void onBinding(T item, int position);
}
