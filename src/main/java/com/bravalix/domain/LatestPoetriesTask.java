/*
 * Fetches one page of poems, newest first by creation time, with each author's User object
 * included in the same response.
 */
package com.bravalix.domain;

import com.zalvatia.util.Paging;
import com.avos.avoscloud.AVQuery;
import com.bravalix.model.Poetry;

final class LatestPoetriesTask implements QueryBase.Task{
    private final Paging paging;

    private LatestPoetriesTask(Paging paging) {
        this.paging = paging;
    }

    public static QueryBase.Task create(Paging paging) {
        return new LatestPoetriesTask(paging);
    }

    @Override
    public Object call() throws Exception {
        AVQuery<Poetry> query = PoetryDomain.queryOf(Poetry.class);
        query.limit(paging.getLimit());
        query.setSkip(paging.getSkip());
        query.orderByDescending("createdAt");
        // Including User fills in each poem's author without a second query per row.
        query.include("User");
        return query.find();
    }
}
