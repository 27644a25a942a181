/*
 * Fetches one page of Attention rows in which the given user is the fan, newest first, with each
 * followed user included. These rows are the users this user follows.
 */
package com.bravalix.domain;

import com.zalvatia.util.Paging;
import com.avos.avoscloud.AVQuery;
import com.bravalix.model.AppUser;
import com.bravalix.model.Attention;

final class UserPageTask implements QueryBase.Task{

    private final Paging page;
    private final AppUser user;
    private UserPageTask(Paging page, AppUser user) {
        this.page = page;
        this.user = user;
    }

    public static QueryBase.Task create(Paging page, AppUser user) {
        return new UserPageTask(page, user);
    }

    @Override
    public Object call() throws Exception {
        AVQuery<Attention> query = FollowDomain.queryOf(Attention.class);
        query.limit(page.getLimit());
        query.setSkip(page.getSkip());
        // Fans is the follower side, as in isFollowing, so this query lists outgoing follows.
        query.whereEqualTo(Attention.Fans, user);
        query.addDescendingOrder("createdAt");
        query.include(Attention.User);
        return query.find();
    }
}
