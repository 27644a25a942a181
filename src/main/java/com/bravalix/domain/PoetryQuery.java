/*
 * Entry points for CardDraft lookups, each running its task on the calling thread through run; the
 * count methods cast the task's boxed result to Integer.
 */
package com.bravalix.domain;

import com.bravalix.model.CardDraft;

import java.util.List;

public class PoetryQuery extends QueryBase<CardDraft> {

    public static List<CardDraft> findByPoint(int point) {
        return run(PointListTask.create(point));
    }

    public static int countByPoint(int point) {
        return (Integer) run(PointCountTask.create(point));
    }

    public static List<CardDraft> findAll() {
        return run(AllListTask.instance());
    }

    public static int countAll() {
        return (Integer) run(AllCountTask.instance());
    }
}
