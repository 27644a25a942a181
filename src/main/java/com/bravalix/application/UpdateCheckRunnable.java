package com.bravalix.application;

import com.pointsdk.PointManager;

final class UpdateCheckRunnable implements Runnable {

    private final PointManager pointManager;

    private UpdateCheckRunnable(final PointManager poinit) {
        this.pointManager = poinit;
    }

    public static Runnable create(PointManager poinit) {
        return new UpdateCheckRunnable(poinit);
    }

    @Override
    public void run() {
        UpdateChecker.checkUpdate(pointManager);
    }

}
