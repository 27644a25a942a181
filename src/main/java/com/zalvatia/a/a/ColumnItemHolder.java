package com.zalvatia.a.a;

import android.view.View;

/**
 * An item holder of a list whose items may span columns.
 */
public abstract class ColumnItemHolder<T> extends com.zalvatia.widget.a.SelectItemHolder<T> {

    protected View itemView;
    protected int columnCount = 1;

    public ColumnItemHolder(int layout) {
        super(layout);
    }

    @Override
    public void onViewCreated() {
        itemView = getView();
        super.onViewCreated();
    }
}
