package com.zalvatia.widget.a;

import android.content.Context;

import com.zalvatia.widget.adapter.ItemHolder;
import com.zalvatia.widget.adapter.ListItemAdapter;

import java.util.List;

/**
 * A ListItemAdapter whose item holders are SelectItemHolders.
 */
public abstract class SelectListAdapter<T> extends ListItemAdapter<T> {

    public SelectListAdapter(Context context, List<T> list) {
        super(context, list);
    }

    /**
     * The holder of a new item view.
     */
    protected abstract SelectItemHolder<T> newHolder(int viewType);

    @Override
    protected ItemHolder<T> newItemHolder(int viewType) {
        return newHolder(viewType);
    }

    /**
     * Starts the select mode, nothing checked.
     */
    public void beginSelect() {
        beginSelect(-1, false);
    }

    /**
     * Shows these items (the list it already shows too).
     */
    public void showItems(List<T> list) {
        if (list == dataList) {
            notifyDataChanged();
        } else {
            setData(list);
        }
    }
}
