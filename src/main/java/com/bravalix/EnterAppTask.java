package com.bravalix;

import java.util.TimerTask;

/**
 * The welcome's time is up: the app goes on (on the main thread).
 */
class EnterAppTask extends TimerTask {

    private final WelcomeAvtivity activity;

    EnterAppTask(WelcomeAvtivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        com.zalvatia.AfFramework.runOnMainThread(() -> {
            if (!activity.isFinishingOrDestroyed()) {
                activity.enterApp();
            }
        });
    }
}
