/*
 * Shows state 2 without an error, for a rejected account or password.
 */
package com.bravalix;

final class LoginFailureRunnable extends LoginStateRunnable {

    LoginFailureRunnable(LoginActivityBase activity) {
        super(activity, 2, null);
    }
}
