/*
 * Fetches one page of Attention rows in which the given user is the followed side, newest first,
 * with each follower's record included. These rows are the user's fans.
 */
package com.bravalix.domain;

import com.zalvatia.util.Paging;
import com.avos.avoscloud.AVQuery;
import com.bravalix.model.AppUser;
import com.bravalix.model.Attention;

final class UserCountTask implements QueryBase.Task {
    private final Paging page;
    private final AppUser user;
    private UserCountTask(Paging page, AppUser user) {
        this.page = page;
        this.user = user;
    }

    public static QueryBase.Task create(Paging page, AppUser user) {
        return new UserCountTask(page, user);
    }

    @Override
    public Object call() throws Exception {
        AVQuery<Attention> query = FollowDomain.queryOf(Attention.class);
        query.limit(page.getLimit());
        query.setSkip(page.getSkip());
        query.whereEqualTo(Attention.User, user);
        query.addDescendingOrder("createdAt");
        // Including Fans fills in the follower of each row within the same response.
        query.include(Attention.Fans);
        return query.find();
    }
}
