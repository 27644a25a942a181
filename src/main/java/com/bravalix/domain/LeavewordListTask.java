/*
 * Fetches one page of the Message records addressed to a user, newest Time first, for
 * MessageQuery.listLeavewords.
 */
package com.bravalix.domain;

import com.zalvatia.api.Paging;
import com.avos.avoscloud.AVQuery;
import com.bravalix.model.AppUser;
import com.bravalix.model.Message;

final class LeavewordListTask implements QueryBase.Task {
    private final Paging page;
    private final AppUser user;

    private LeavewordListTask(Paging page, AppUser user) {
        this.page = page;
        this.user = user;
    }

    public static QueryBase.Task create(Paging page, AppUser user) {
        return new LeavewordListTask(page, user);
    }

    @Override
    public Object call() throws Exception {
        AVQuery query = CloudBase.queryOf(Message.class);
        query.limit(page.pageSize());
        // Skip equals the page's start; e.g. page size 20 with start 40 returns at most items 41
        // to 60.
        query.setSkip(page.start());
        query.whereEqualTo("User", user);
        query.orderByDescending("Time");
        // Initiator, Poetry and Leaveword are included, so the listed messages carry those records
        // filled in.
        query.include("Initiator");
        query.include("Poetry");
        query.include("Leaveword");
        return query.find();
    }
}
