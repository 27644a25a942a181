/*
 * Stateless singleton raw Comparator that casts both arguments to CardItem and orders them by the
 * static BackgroundListFragment.inSameOrder. Arguments of other types throw ClassCastException.
 */
package com.bravalix.background;

import com.bravalix.poem.model.CardItem;

import java.util.Comparator;

final class ItemOrderComparator implements Comparator {

    private static final ItemOrderComparator INSTANCE = new ItemOrderComparator();

    private ItemOrderComparator() {
    }

    public static Comparator getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return BackgroundListFragment.inSameOrder((CardItem) lhs, (CardItem) rhs);
    }

}
