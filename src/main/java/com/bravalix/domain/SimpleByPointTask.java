/*
 * Lists ThemeDraft records whose Point is at most the given value, inclusive, so point 5 matches 5
 * and below; each call builds a new task holding that value.
 */
package com.bravalix.domain;

import com.avos.avoscloud.AVQuery;
import com.bravalix.model.ThemeDraft;

final class SimpleByPointTask implements QueryBase.Task {
    private final int point;

    private SimpleByPointTask(int point) {
        this.point = point;
    }

    public static QueryBase.Task create(int point) {
        return new SimpleByPointTask(point);
    }

    @Override
    public Object call() throws Exception {
        AVQuery query = CloudBase.queryOf(ThemeDraft.class);
        query.whereLessThanOrEqualTo("Point", point);
        return query.find();
    }
}
