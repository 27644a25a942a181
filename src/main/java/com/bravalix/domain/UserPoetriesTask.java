/*
 * Fetches one page of poems by one author, newest first.
 */
package com.bravalix.domain;

import com.zalvatia.util.Paging;
import com.avos.avoscloud.AVQuery;
import com.bravalix.model.AppUser;
import com.bravalix.model.Poetry;

import java.util.List;

final class UserPoetriesTask implements QueryBase.Task{
    private final Paging paging;
    private final AppUser user;

    private UserPoetriesTask(Paging paging, AppUser user) {
        this.paging = paging;
        this.user = user;
    }

    public static QueryBase.Task create(Paging paging, AppUser user) {
        return new UserPoetriesTask(paging, user);
    }

    @Override
    public Object call() throws Exception {
        AVQuery<Poetry> query = PoetryDomain.queryOf(Poetry.class);
        query.limit(paging.getLimit());
        query.setSkip(paging.getSkip());
        query.whereEqualTo("User", user);
        query.orderByDescending("createdAt");
        List<Poetry> list = query.find();
        // Instead of including User, each poem is given the caller's user object as its author.
        // All rows then share that one instance and its loaded fields without extra data in the
        // response. A null list is passed through unchanged.
        if(list != null) {
            for (Poetry each : list) {
                each.setUser(this.user);
            }
        }
        return list;
    }
}
