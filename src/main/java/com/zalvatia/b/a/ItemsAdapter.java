package com.zalvatia.b.a;

import java.util.List;

/**
 * The adapter of a list page, over a list of items.
 */
public interface ItemsAdapter<T> {

    /**
     * Adds a new item in front (the lists show the newest first) and shows it.
     */
    void add(T item);

    void add(int index, T item);

    int size();

    /**
     * Shows the changed items.
     */
    void notifyItemsChanged();

    /**
     * The items.
     */
    List<T> getItems();
}
