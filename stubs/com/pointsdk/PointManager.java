// Stand-in for the points SDK's manager under its com.pointsdk name (no registry serves it): the
// same unpaid answers as com.points.PointManager, plus its online parameters, which are never set
// here, so each lookup gives the caller's default.
package com.pointsdk;

import android.content.Context;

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

    public String getOnlineConfig(Context context, String key, String defaultValue) {
        return defaultValue;
    }

    public String getCurrencyName() {
        return getPointUnit();
    }

    public boolean isRestricted() {
        return false;
    }
}
