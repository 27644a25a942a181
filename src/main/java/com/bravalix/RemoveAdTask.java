package com.bravalix;

import com.bravalix.application.AdManager;

import java.util.TimerTask;

/**
 * Shows whether the ads are removed now (on the main thread).
 */
class RemoveAdTask extends TimerTask {

    private final AppAboutActivity activity;

    RemoveAdTask(AppAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        com.zalvatia.AfFramework.runOnMainThread(() -> {
            if (AdManager.isAdRemoved()) {
                activity.removeAdPointText.setText("已去除");
            }
        });
    }
}
