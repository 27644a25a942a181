package com.bravalix.domain;

import com.zalvatia.api.Paging;
import com.avos.avoscloud.AVQuery;
import com.bravalix.model.LeaveWord;

final class ReplyOfPoemTask implements QueryBase.Task {
    private final Paging page;
    private final LeaveWord poem;

    private ReplyOfPoemTask(Paging page, LeaveWord poem) {
        this.page = page;
        this.poem = poem;
    }

    public static QueryBase.Task create(Paging page, LeaveWord poem) {
        return new ReplyOfPoemTask(page, poem);
    }

    @Override
    public Object call() throws Exception {
        AVQuery query = CloudBase.queryOf(LeaveWord.class);
        query.limit(page.pageSize());
        query.setSkip(page.start());
        query.whereEqualTo("ReplyId", poem.getObjectId());
        query.orderByDescending("createdAt");
        query.include("Initiator");
        return query.find();
    }
}
