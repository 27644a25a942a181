/*
 * Counts all CardDraft records with an unconstrained query; the task keeps no state, so one shared
 * instance serves every PoetryQuery.countAll call.
 */
package com.bravalix.domain;

import com.bravalix.model.CardDraft;

final class AllCountTask implements QueryBase.Task {
    private static final AllCountTask INSTANCE = new AllCountTask();

    private AllCountTask() {
    }

    public static QueryBase.Task instance() {
        return INSTANCE;
    }

    @Override
    public Object call() throws Exception {
        return CloudBase.queryOf(CardDraft.class).count();
    }
}
