// Stand-in for the points SDK's manager under its com.sdk name (no registry serves it): the same
// unpaid answers as com.points.PointManager; the app is never activated.
package com.sdk;

public class PointManager extends com.points.PointManager {

    private static PointManager instance;

    protected PointManager() {
    }

    public static synchronized PointManager getInstance() {
        if (instance == null) {
            instance = new PointManager();
        }
        return instance;
    }

    public boolean isActivated() {
        return false;
    }
}
