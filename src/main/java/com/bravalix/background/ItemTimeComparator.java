/*
 * Stateless singleton raw Comparator that casts both arguments to CardItem and returns the static
 * BackgroundListFragment.inTimeDesc for them. Other argument types throw ClassCastException.
 */
package com.bravalix.background;

import com.bravalix.poem.model.CardItem;

import java.util.Comparator;

final class ItemTimeComparator implements Comparator {

    private static final ItemTimeComparator INSTANCE = new ItemTimeComparator();

    private ItemTimeComparator() {
    }

    public static Comparator getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return BackgroundListFragment.inTimeDesc((CardItem) lhs, (CardItem) rhs);
    }

}
