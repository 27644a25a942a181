package com.zalvatia.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvatia.annotation.pager.BindLayout;
import com.zalvatia.b.f.AfViewQuery;
import com.zalvatia.b.f.AfViewer;
import com.zalvatia.impl.c.AnnotationBinder;
import com.zalvatia.util.reflect.PoemPresenter;

/**
 * The view of a list item: inflated from its layout (the constructor's or @BindLayout), bound by
 * its annotations, then given each item with its select status (onBinding). Where onBinding
 * leaves the status to it, the item view is marked selected.
 */
public abstract class ItemHolder<T> implements com.zalvatia.b.a.AfItemViewer<T>, AfViewer {

    public enum SelectStatus {
        NONE, SELECTED, UNSELECT
    }

    protected int layout;
    private View root;
    private SelectStatus status = SelectStatus.NONE;

    public ItemHolder() {
        BindLayout bind = PoemPresenter.getAnnotation(getClass(), ItemHolder.class, BindLayout.class);
        layout = bind == null ? 0 : bind.value();
    }

    public ItemHolder(int layout) {
        this.layout = layout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        root = inflater.inflate(layout, parent, false);
        AnnotationBinder.bind(this, this, this);
        onViewCreated();
        return root;
    }

    /**
     * Called once the item view is made and bound.
     */
    public void onViewCreated() {
    }

    public void setSelectStatus(T item, SelectStatus status) {
        this.status = status;
    }

    @Override
    public void bindItemView(View view, T item, int position) {
        if (!onBinding(item, position, status) && status != SelectStatus.NONE) {
            view.setSelected(status == SelectStatus.SELECTED);
        }
    }

    /**
     * Binds the item; true if it also showed the select status.
     */
    protected abstract boolean onBinding(T item, int position, SelectStatus status);

    @Override
    public Context getContext() {
        return root.getContext();
    }

    @Override
    public View getView() {
        return root;
    }

    @Override
    public View findViewById(int id) {
        return root.findViewById(id);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int id) {
        return (V) findViewById(id);
    }

    /**
     * The query on the item view.
     */
    public AfViewQuery<? extends AfViewQuery> query() {
        return AnnotationBinder.query(this);
    }

    public AfViewQuery<? extends AfViewQuery> query(int id) {
        return query(id, new int[0]);
    }

    public AfViewQuery<? extends AfViewQuery> query(Integer id, int... more) {
        return query().id(id, more);
    }

    public AfViewQuery<? extends AfViewQuery> query(Class<? extends View> type) {
        return query().ofType(type);
    }

    public AfViewQuery<? extends AfViewQuery> query(View... views) {
        return query().views(views);
    }
}
