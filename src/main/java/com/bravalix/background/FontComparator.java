/*
 * Stateless singleton raw Comparator that casts both arguments to ThemeItem and leaves the
 * ordering to FontFragment.compareFonts; any argument that is not a ThemeItem throws
 * ClassCastException.
 */
package com.bravalix.background;

import com.bravalix.poem.model.ThemeItem;

import java.util.Comparator;

final class FontComparator implements Comparator
{
    private final static FontComparator instance = new FontComparator();

    private FontComparator()
    {
    }

    public static Comparator getInstance()
    {
        return instance;
    }

    @Override
    public int compare(Object first, Object second)
    {
        return FontFragment.compareFonts((ThemeItem)first, (ThemeItem)second);
    }
}
