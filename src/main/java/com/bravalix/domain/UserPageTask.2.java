package com.bravalix.domain;

import com.zalvatia.api.Paging;
import com.bravalix.model.AppUser;

final class UserPageTask implements QueryBase.Task {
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
    public Object call() {
        return FollowDomain.getFans(page, user);
    }
}
