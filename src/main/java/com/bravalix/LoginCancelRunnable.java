/*
 * Shows state 3, cancelled, which only hides the loading indicator.
 */
package com.bravalix;

final class LoginCancelRunnable extends LoginStateRunnable {

    LoginCancelRunnable(LoginActivityBase activity) {
        super(activity, 3, null);
    }
}
