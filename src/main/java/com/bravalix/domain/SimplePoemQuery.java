/*
 * Entry points for ThemeDraft lookups; each runs its task on the calling thread through run and
 * returns the task's list.
 */
package com.bravalix.domain;

import com.bravalix.model.ThemeDraft;

import java.util.List;

public class SimplePoemQuery extends QueryBase<ThemeDraft> {

    public static List<ThemeDraft> findByPoint(int point) {
        return run(SimpleByPointTask.create(point));
    }

    public static List<ThemeDraft> findAll() {
        return run(SimpleAllTask.instance());
    }
}
