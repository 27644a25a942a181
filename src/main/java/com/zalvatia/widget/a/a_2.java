package com.zalvatia.widget.a;

import android.content.Context;

import com.zalvatia.widget.adapter.ItemHolder;
import com.zalvatia.widget.adapter.ListItemAdapter;

import java.util.List;

/**
 * The list adapter under the short names.
 */
public abstract class a_2<T> extends ListItemAdapter<T> {

    public a_2(Context context, List<T> list) {
        super(context, list);
    }

    /**
     * The holder of a new item view.
     */
    protected abstract b_2<T> b(int viewType);

    @Override
    protected ItemHolder<T> newItemHolder(int viewType) {
        return b(viewType);
    }

    /**
     * In select mode.
     */
    public boolean g() {
        return isSelectMode();
    }

    /**
     * Starts the select mode, nothing checked.
     */
    public void f() {
        beginSelect(-1, false);
    }

    /**
     * Ends the select mode.
     */
    public void h() {
        closeSelect();
    }

    /**
     * The checked items.
     */
    public List<T> i() {
        return getSelectedItems();
    }

    /**
     * How many items are checked.
     */
    public int m() {
        return getCheckedCount();
    }

    /**
     * Checks or unchecks the item.
     */
    public void c(int position) {
        onItemClicked(position);
    }

    // the older names

    public T a(int position) {
        return get(position);
    }

    /**
     * Shows these items (the list it already shows too).
     */
    public void b(List<T> list) {
        if (list == dataList) {
            notifyDataChanged();
        } else {
            setData(list);
        }
    }

    public void a(int index, T item) {
        add(index, item);
    }
}
