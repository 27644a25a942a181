/*
 * Clears the log-in screen's password field on a click.
 */
package com.bravalix;

final class ResetPasswordClickListener extends ActionClickListener {

    ResetPasswordClickListener(LoginActivityBase activity) {
        super(() -> activity.passwordView.setText(""));
    }
}
