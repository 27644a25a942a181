/*
 * Sorts Files newest first by lastModified. It returns the sign of the long difference, because an
 * (int) cast could truncate a large gap to the wrong sign.
 */
package com.bravalix.screenshot;

import java.io.File;
import java.util.Comparator;

final class NewestFirstFileComparator implements Comparator {
    private static final NewestFirstFileComparator INSTANCE = new NewestFirstFileComparator();

    private NewestFirstFileComparator() {
    }

    static Comparator getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(Object o1, Object o2) {
        long diff = ((File) o2).lastModified() - ((File) o1).lastModified();
        return diff > 0 ? 1 : (diff < 0 ? -1 : 0);
    }
}
