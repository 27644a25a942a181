package com.zalvatia.a.a;

import android.view.View;

/**
 * An item holder of a list whose items may span columns: f is the item view.
 */
public abstract class a_2<T> extends com.zalvatia.widget.a.SelectItemHolder<T> {

    protected View itemView;
    protected int columnCount = 1;

    public a_2(int layout) {
        super(layout);
    }

    @Override
    public void onViewCreated() {
        itemView = getView();
        super.onViewCreated();
    }
}
