/*
 * Clears the log-in screen's user name field on a click.
 */
package com.bravalix;

final class ResetUsernameClickListener extends ActionClickListener {

    ResetUsernameClickListener(LoginActivityBase activity) {
        super(() -> activity.usernameView.setText(""));
    }
}
