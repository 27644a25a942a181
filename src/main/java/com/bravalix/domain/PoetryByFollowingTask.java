/*
 * Fetches one page of poems, newest first, written by the users the given user follows, with
 * authors included.
 */
package com.bravalix.domain;

import com.zalvatia.util.Paging;
import com.avos.avoscloud.AVQuery;
import com.bravalix.model.AppUser;
import com.bravalix.model.Attention;
import com.bravalix.model.Poetry;

final class PoetryByFollowingTask implements QueryBase.Task {
    private final Paging paging;
    private final AppUser user;
    private PoetryByFollowingTask(Paging paging, AppUser user) {
        this.paging = paging;
        this.user = user;
    }

    public static QueryBase.Task create(Paging paging, AppUser user) {
        return new PoetryByFollowingTask(paging, user);
    }

    @Override
    public Object call() throws Exception {
        AVQuery<Poetry> query = PoetryDomain.queryOf(Poetry.class);
        query.limit(paging.getLimit());
        query.setSkip(paging.getSkip());
        query.include("User");

        // The inner query selects Attention rows in which user is the fan. The outer query keeps
        // poems whose User equals the User field of any such row, so both filters run on the
        // server in a single request.
        AVQuery<Attention> subQuery = PoetryDomain.queryOf(Attention.class);
        subQuery.whereEqualTo(Attention.Fans, user);
        query.whereMatchesKeyInQuery("User", Attention.User, subQuery);
        query.orderByDescending("createdAt");
        return query.find();
    }
}
