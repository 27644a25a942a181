/*
 * A BackgroundExecutor task that runs LoginActivityBase.login with the stored credentials. Its id,
 * delay and serial go to the executor, where tasks that share a serial run one after another.
 */
package com.bravalix;

import org.androidannotations.api.BackgroundExecutor;

final class LoginRequestTask extends BackgroundExecutor.Task {

    private final LoginActivityBase activity;
    private final String username, password;

    LoginRequestTask(LoginActivityBase activity, String id, int delay, String serial, String username, String password) {
        super(id, delay, serial);
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    @Override
    public void execute() {
        activity.login(username, password);
    }
}
