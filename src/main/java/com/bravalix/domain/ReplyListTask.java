/*
 * Fetches one page of LeaveWord records addressed to a user, newest creation first, with each
 * record's Initiator included, for ReplyQuery.listByUser.
 */
package com.bravalix.domain;

import com.zalvatia.api.Paging;
import com.avos.avoscloud.AVQuery;
import com.bravalix.model.AppUser;
import com.bravalix.model.LeaveWord;

import java.util.Collections;

final class ReplyListTask implements QueryBase.Task {
    private final Paging page;
    private final AppUser user;

    private ReplyListTask(Paging page, AppUser user) {
        this.page = page;
        this.user = user;
    }

    public static QueryBase.Task create(Paging page, AppUser user) {
        return new ReplyListTask(page, user);
    }

    @Override
    public Object call() throws Exception {
        AVQuery query = CloudBase.queryOf(LeaveWord.class);
        query.limit(page.pageSize());
        // Skip equals the page's start: size 10 with start 0 gives the first ten records, start 10
        // the next ten.
        query.setSkip(page.start());
        query.whereEqualTo("User", user);
        query.whereContainedIn("ReplyId", Collections.singletonList(""));
        query.orderByDescending("createdAt");
        query.include("Initiator");
        return query.find();
    }
}
