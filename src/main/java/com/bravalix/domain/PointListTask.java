/*
 * Lists CardDraft records whose Point is at most the given value, inclusive, the same set
 * PointCountTask counts; each call builds a new task holding the value.
 */
package com.bravalix.domain;

import com.avos.avoscloud.AVQuery;
import com.bravalix.model.CardDraft;

final class PointListTask implements QueryBase.Task {
    private final int point;

    private PointListTask(int point) {
        this.point = point;
    }

    public static QueryBase.Task create(int point) {
        return new PointListTask(point);
    }

    @Override
    public Object call() throws Exception {
        AVQuery query = CloudBase.queryOf(CardDraft.class);
        query.whereLessThanOrEqualTo("Point", point);
        return query.find();
    }
}
