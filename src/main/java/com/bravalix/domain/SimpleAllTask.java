/*
 * Fetches ThemeDraft records with no filter for SimplePoemQuery.findAll; the task keeps no state,
 * so every call reuses one shared instance.
 */
package com.bravalix.domain;

import com.bravalix.model.ThemeDraft;

final class SimpleAllTask implements QueryBase.Task {
    private static final SimpleAllTask INSTANCE = new SimpleAllTask();

    private SimpleAllTask() {
    }

    public static QueryBase.Task instance() {
        return INSTANCE;
    }

    @Override
    public Object call() throws Exception {
        return CloudBase.queryOf(ThemeDraft.class).find();
    }
}
