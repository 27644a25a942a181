package com.zalvatia.widget.a;

import com.zalvatia.widget.adapter.ItemHolder;

/**
 * An item holder that gets the select status as its own SelectState: onBinding(item, position,
 * status) binds.
 */
public abstract class SelectItemHolder<T> extends ItemHolder<T> {

    public enum SelectState {
        NONE, SELECTED, UNSELECT
    }

    public SelectItemHolder() {
        super();
    }

    public SelectItemHolder(int layout) {
        super(layout);
    }

    @Override
    protected boolean onBinding(T item, int position, SelectStatus status) {
        return onBinding(item, position, SelectState.values()[status.ordinal()]);
    }

    /**
     * Binds the item; true if it also showed the select status.
     */
    protected abstract boolean onBinding(T item, int position, SelectState status);
}
