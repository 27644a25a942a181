/*
 * Deferred task that runs UpdateChecker.checkUpdate with the PointManager it was created with;
 * UpdateChecker.scheduleCheck posts it to the main thread.
 */
package com.bravalix.application;

import com.pointsdk.PointManager;

final class UpdateCheckRunnable implements Runnable {

    private final PointManager pointManager;

    private UpdateCheckRunnable(final PointManager pointManager) {
        this.pointManager = pointManager;
    }

    public static Runnable create(PointManager pointManager) {
        return new UpdateCheckRunnable(pointManager);
    }

    @Override
    public void run() {
        UpdateChecker.checkUpdate(pointManager);
    }

}
