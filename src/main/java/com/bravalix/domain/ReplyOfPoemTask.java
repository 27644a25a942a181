/*
 * Lists one page of replies to a leaveword, newest first with initiators included; a reply is a
 * LeaveWord whose ReplyId holds the parent's objectId.
 */
package com.bravalix.domain;

import com.zalvatia.api.Paging;
import com.avos.avoscloud.AVQuery;
import com.bravalix.model.LeaveWord;

final class ReplyOfPoemTask implements QueryBase.Task {
    private final Paging page;
    private final LeaveWord leaveword;

    private ReplyOfPoemTask(Paging page, LeaveWord leaveword) {
        this.page = page;
        this.leaveword = leaveword;
    }

    public static QueryBase.Task create(Paging page, LeaveWord leaveword) {
        return new ReplyOfPoemTask(page, leaveword);
    }

    @Override
    public Object call() throws Exception {
        AVQuery query = CloudBase.queryOf(LeaveWord.class);
        query.limit(page.pageSize());
        query.setSkip(page.start());
        // The parent must already be saved, since an unsaved object has no objectId to match
        // against.
        query.whereEqualTo("ReplyId", leaveword.getObjectId());
        query.orderByDescending("createdAt");
        query.include("Initiator");
        return query.find();
    }
}
