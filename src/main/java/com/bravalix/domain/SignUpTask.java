/*
 * Creates an account from the stored name, password and nickname and announces the new user on the
 * event bus.
 */
package com.bravalix.domain;

import com.zalvatia.AndFrame;
import com.bravalix.event.holder.DownloadHolder;
import com.bravalix.model.AppUser;

final class SignUpTask implements QueryBase.Task {

    private final String username;
    private final String password;
    private final String nickName;

    private SignUpTask(String username, String password, String nickName) {
        this.username = username;
        this.password = password;
        this.nickName = nickName;
    }

    public static QueryBase.Task create(String name, String password, String nick) {
        return new SignUpTask(name, password, nick);
    }

    @Override
    public Object call() throws Exception {
        AppUser user = new AppUser();
        user.setUsername(username);
        user.setPassword(password);
        user.setNickName(nickName);
        // signUp throws on failure, so the event is posted and the user returned only after the
        // account exists on the server.
        user.signUp();
        AndFrame.eventBus().post(new DownloadHolder(user));
        return user;
    }
}
