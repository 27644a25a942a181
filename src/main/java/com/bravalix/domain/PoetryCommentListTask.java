/*
 * Fetches one page of comments on one poem, newest first, with each commenter's User object
 * included.
 */
package com.bravalix.domain;

import com.zalvatia.util.Paging;
import com.avos.avoscloud.AVQuery;
import com.bravalix.model.Poetry;
import com.bravalix.model.PoetryComment;

final class PoetryCommentListTask implements QueryBase.Task {
    private final Paging paging;
    private final Poetry poetry;

    private PoetryCommentListTask(Paging paging, Poetry poetry) {
        this.paging = paging;
        this.poetry = poetry;
    }

    public static QueryBase.Task create(Paging paging, Poetry poetry) {
        return new PoetryCommentListTask(paging, poetry);
    }

    @Override
    public Object call() throws Exception {
        AVQuery<PoetryComment> query = PoetryCommentDomain.queryOf(PoetryComment.class);
        query.limit(paging.getLimit());
        query.setSkip(paging.getSkip());
        // Filters on the Poetry pointer, so only comments linked to this poem are returned; the
        // skip and limit apply after this filter and the ordering.
        query.whereEqualTo("Poetry", poetry);
        query.include("User");
        query.orderByDescending("createdAt");
        return query.find();
    }
}
