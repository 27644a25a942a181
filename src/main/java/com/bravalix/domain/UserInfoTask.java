/*
 * Finds the UserDetail whose UserId equals the user's object id, reading at most one row.
 */
package com.bravalix.domain;

import com.avos.avoscloud.AVQuery;
import com.bravalix.model.AppUser;
import com.bravalix.model.UserDetail;

import java.util.List;

final class UserInfoTask implements QueryBase.Task {

    private final AppUser user;

    private UserInfoTask(AppUser user) {
        this.user = user;
    }

    public static QueryBase.Task create(AppUser user) {
        return new UserInfoTask(user);
    }

    @Override
    public Object call() throws Exception {
        AVQuery<UserDetail> query = UserInfoDomain.queryOf(UserDetail.class);
        query.whereEqualTo("UserId", user.getObjectId());
        query.limit(1);
        List<UserDetail> list = query.find();
        // When nothing matches, it returns a new UserDetail built from the user rather than null,
        // and this method does not save it.
        if(list == null || 0 == list.size()) {
            return new UserDetail(user);
        }
        return list.get(0);
    }
}
