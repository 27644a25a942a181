/*
 * Shows state 1: the success toast, RESULT_OK, and the screen closes.
 */
package com.bravalix;

final class LoginSuccessRunnable extends LoginStateRunnable {

    LoginSuccessRunnable(LoginActivityBase activity) {
        super(activity, 1, null);
    }
}
