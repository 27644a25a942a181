/*
 * Work unit for registration. It keeps the submitted username, password and nickname and passes
 * them unchanged to UserDomain.signUp when run.
 */
package com.bravalix.user;

import com.zalvatia.b.e.b.Work;
import com.bravalix.domain.UserDomain;

final class RegistSubmitTask implements Work {

    private final String username;
    private final String password;
    private final String nickname;

    private RegistSubmitTask(String username, String password, String nickname) {
        this.username = username;
        this.password = password;
        this.nickname = nickname;
    }

    public static Work create(String username, String password,
                             String nickname) {
        return new RegistSubmitTask(username, password, nickname);
    }

    @Override
    public void run() {
        // The fields are final, so the values captured at submit time cannot change before the
        // executor calls run.
        UserDomain.signUp(username, password, nickname);
    }
}
