package com.zalvatia.api.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Makes the view of a list item and binds items to it.
 */
public interface ItemViewer<T> {

    View onCreateView(LayoutInflater inflater, ViewGroup parent);

    void bindItemView(View view, T item, int position);
}
