package com.zalvatia.api.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.zalvatia.api.adapter.listener.ItemListener;

/**
 * One face for the views that show a list (ListView, GridView, RecyclerView...).
 */
public interface ItemsViewer<V extends ViewGroup> {

    V getItemsView();

    void setAdapter(ListAdapter adapter);

    boolean addHeaderView(View view);

    boolean removeHeaderView(View view);

    /**
     * A view shown after the items; false where the list takes none.
     */
    default boolean addFooterView(View view) {
        return false;
    }

    void setEnabled(boolean enabled);

    void setOnItemClickListener(AdapterView.OnItemClickListener listener);

    void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener);

    void setItemListener(ItemListener listener);
}
