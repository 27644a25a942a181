package com.beltatro.activity;

import com.zalvatia.application.AfApplication;

/**
 * Tells the application that the attract page paused.
 */
class PauseRunnable implements Runnable {

    private final AttractActivity activity;

    PauseRunnable(AttractActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AfApplication.getApp().notifyPause(activity);
    }
}
