package com.bravalix;

import java.util.TimerTask;

/**
 * Shows the side menu's user and points again (on the main thread).
 */
class DelayedRefreshTask extends TimerTask {

    private final MenuFragment fragment;

    DelayedRefreshTask(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        com.zalvatia.AfFramework.runOnMainThread(() -> {
            if (fragment.isAdded()) {
                fragment.refreshViews();
            }
        });
    }
}
