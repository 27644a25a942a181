/*
 * Fetches CardDraft records with no filter for PoetryQuery.findAll; the task keeps no state, so
 * one shared instance serves every call.
 */
package com.bravalix.domain;

import com.bravalix.model.CardDraft;

final class AllListTask implements QueryBase.Task {
    private static final AllListTask INSTANCE = new AllListTask();

    private AllListTask() {
    }

    public static QueryBase.Task instance() {
        return INSTANCE;
    }

    @Override
    public Object call() throws Exception {
        return CloudBase.queryOf(CardDraft.class).find();
    }
}
