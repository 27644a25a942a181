/*
 * Counts CardDraft records whose Point is at most the given value, so point 3 counts those with
 * Point 3 or less; the filter matches PointListTask's.
 */
package com.bravalix.domain;

import com.avos.avoscloud.AVQuery;
import com.bravalix.model.CardDraft;

final class PointCountTask implements QueryBase.Task {
    private final int point;

    private PointCountTask(int point) {
        this.point = point;
    }

    public static QueryBase.Task create(int point) {
        return new PointCountTask(point);
    }

    @Override
    public Object call() throws Exception {
        AVQuery query = CloudBase.queryOf(CardDraft.class);
        query.whereLessThanOrEqualTo("Point", point);
        return query.count();
    }
}
