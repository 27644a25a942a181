/*
 * Looks up a user's UserDetail by running UserInfoTask through run.
 */
package com.bravalix.domain;

import com.bravalix.model.AppUser;
import com.bravalix.model.UserDetail;

public class UserInfoDomain extends QueryBase<UserDetail> {

    public static UserDetail getUserInfo(AppUser user){
        return run(UserInfoTask.create(user));
    }

}
