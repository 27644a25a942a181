/*
 * Shows state 2 and hands the error to the failure toast's message.
 */
package com.bravalix;

final class LoginErrorRunnable extends LoginStateRunnable {

    LoginErrorRunnable(LoginActivityBase activity, Throwable error) {
        super(activity, 2, error);
    }
}
