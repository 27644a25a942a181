/*
 * Logs in with the stored name and password and announces the signed-in user on the event bus.
 */
package com.bravalix.domain;

import com.zalvatia.AndFrame;
import com.bravalix.event.holder.BackgroundHolder;
import com.bravalix.model.AppUser;

final class LoginTask implements QueryBase.Task {

    private final String username;
    private final String password;

    private LoginTask(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public static QueryBase.Task create(String name, String password) {
        return new LoginTask(name, password);
    }

    @Override
    public Object call() throws Exception {
        // The session is cleared first, so a failed logIn leaves no one signed in; the event is
        // posted only when logIn returns without throwing.
        AppUser.logOut();// 清除缓存用户
        AppUser user = AppUser.logIn(username, password, AppUser.class);
        AndFrame.eventBus().post(new BackgroundHolder(user));

        return user;
    }
}
