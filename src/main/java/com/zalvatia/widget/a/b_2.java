package com.zalvatia.widget.a;

import com.zalvatia.widget.adapter.ItemHolder;

/**
 * The item holder under the short names: a(item, position, status) binds.
 */
public abstract class b_2<T> extends ItemHolder<T> {

    public enum a_2 {
        NONE, SELECTED, UNSELECT
    }

    public b_2() {
        super();
    }

    public b_2(int layout) {
        super(layout);
    }

    @Override
    protected boolean onBinding(T item, int position, SelectStatus status) {
        return onBinding(item, position, a_2.values()[status.ordinal()]);
    }

    /**
     * Binds the item; true if it also showed the select status.
     */
    protected abstract boolean onBinding(T item, int position, a_2 status);
}
