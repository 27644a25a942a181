/*
 * Supplies VisitorDomain.countVisitors for the fragment's user as the result of the task that
 * VisitorFragment starts. VisitorCountConsumer receives that value.
 */
package com.bravalix.user;

import com.bravalix.domain.VisitorDomain;

final class VisitorCountSupplier implements com.zalvatia.b.e.b.ResultSupplier {

    private final VisitorFragment fragment;

    private VisitorCountSupplier(VisitorFragment fragment) {
        this.fragment = fragment;
    }

    public static com.zalvatia.b.e.b.ResultSupplier create(VisitorFragment fragment) {
        return new VisitorCountSupplier(fragment);
    }

    @Override
    public Object get() {
        return VisitorDomain.countVisitors(fragment.user);
    }
}
