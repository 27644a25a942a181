/*
 * Shows state 0, which shows the loading indicator and returns early.
 */
package com.bravalix;

final class LoginStartRunnable extends LoginStateRunnable {

    LoginStartRunnable(LoginActivityBase activity) {
        super(activity, 0, null);
    }
}
