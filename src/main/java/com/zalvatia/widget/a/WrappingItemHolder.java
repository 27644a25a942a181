package com.zalvatia.widget.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * An item holder around another item viewer: the inner one makes and binds the item view, this
 * one adds its own bindings (its annotations, the select status) on the same view.
 */
public class WrappingItemHolder<T> extends SelectItemHolder<T> {

    /**
     * The colour that marks a selected item.
     */
    protected int selectedColor = 0x3300A0FF;
    private final com.zalvatia.b.a.AfItemViewer<T> inner;
    private View view;

    public WrappingItemHolder(com.zalvatia.b.a.AfItemViewer<T> inner) {
        super(0);
        this.inner = inner;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        view = inner.onCreateView(inflater, parent);
        com.zalvatia.impl.c.AnnotationBinder.bind(this, this, this);
        onViewCreated();
        return view;
    }

    @Override
    protected boolean onBinding(T item, int position, SelectState status) {
        inner.bindItemView(view, item, position);
        return false;
    }

    @Override
    public Context getContext() {
        return view.getContext();
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public View findViewById(int id) {
        return view.findViewById(id);
    }
}
