/*
 * Orders Files by lastModified, newest first: with o1 at 100 and o2 at 200, diff is 100, the
 * result is 1, and o1 sorts after o2.
 */
package com.bravalix.screenshot;

import java.io.File;
import java.util.Comparator;

final class NewestFirstComparator implements Comparator {
    private static final NewestFirstComparator INSTANCE = new NewestFirstComparator();

    private NewestFirstComparator() {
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
