package com.bravalix.domain;

import com.zalvatia.api.Paging;
import com.bravalix.model.AppUser;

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
    public Object call() {
        return FollowDomain.getFollowing(page, user);
    }
}
