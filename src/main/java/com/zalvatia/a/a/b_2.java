package com.zalvatia.a.a;

import android.view.View;

import com.zalvatia.widget.adapter.ItemHolder;

/**
 * A plain item holder: a(item, position) binds, d is the item bound last.
 */
public abstract class b_2<T> extends ItemHolder<T> {

    public T d;

    public b_2() {
        super();
    }

    public b_2(int layout) {
        super(layout);
    }

    @Override
    public void bindItemView(View view, T item, int position) {
        a(view, item, position);
    }

    /**
     * Binds the item to the item view.
     */
    public void a(View view, T item, int position) {
        d = item;
        super.bindItemView(view, item, position);
    }

    @Override
    protected boolean onBinding(T item, int position, SelectStatus status) {
        a(item, position);
        return false;
    }

    public abstract void a(T item, int position);
}
