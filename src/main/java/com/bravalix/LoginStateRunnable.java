package com.bravalix;

/**
 * Shows a log-in state on the main thread (see LoginActivityBase.showState).
 */
class LoginStateRunnable implements Runnable {

    private final LoginActivityBase activity;
    private final int state;
    private final Throwable error;

    LoginStateRunnable(LoginActivityBase activity, int state, Throwable error) {
        this.activity = activity;
        this.state = state;
        this.error = error;
    }

    @Override
    public void run() {
        activity.showState(state, error);
    }
}
