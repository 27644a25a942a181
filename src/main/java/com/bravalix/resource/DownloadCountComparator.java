/*
 * Orders FontInfo objects by download count, highest first, through one shared stateless instance.
 */
package com.bravalix.resource;

import java.util.Comparator;

import com.bravalix.poem.model.FontInfo;

/**
 * 下载数量比较器
 */
final class DownloadCountComparator implements Comparator {

    private static final DownloadCountComparator INSTANCE = new DownloadCountComparator();

    private DownloadCountComparator() {
    }

    public static Comparator getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        FontInfo source = (FontInfo)lhs;
        FontInfo target = (FontInfo)rhs;
        // Reversed order: counts 5 and 9 give 1, so 9 sorts first; a non-FontInfo argument fails
        // the cast.
        return source.downcount<target.downcount ? 1 : source.downcount ==target.downcount ? 0 : -1;
    }

}
