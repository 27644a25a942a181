package com.bravalix.bean;

import android.content.Context;

import com.bravalix.domain.UserDomain;
import com.bravalix.model.AppUser;

/**
 * Logs a user in with user name and password, through the cloud.
 */
public class LoginBean {

    public static LoginBean getInstance(Context context) {
        return new LoginBean();
    }

    public AppUser login(String username, String password) {
        return UserDomain.login(username, password);
    }
}
