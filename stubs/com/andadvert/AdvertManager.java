// Stand-in for the ad/points SDK's manager under its com.andadvert name (no registry serves it):
// the same unpaid answers as com.points.PointManager; no banner, no ad, no "more apps" page.
package com.andadvert;

import android.app.Activity;
import android.content.Context;

import com.points.PointManager;

public class AdvertManager extends PointManager {

    private static AdvertManager instance;

    /** Ad status that the app switches; no ad is shown either way. */
    public final Status status = new Status();

    protected AdvertManager() {
    }

    public static synchronized AdvertManager getInstance() {
        if (instance == null) {
            instance = new AdvertManager();
        }
        return instance;
    }

    public String getName() {
        return getProvider();
    }

    public String getAppName() {
        return getAppLabel();
    }

    public boolean isRestricted(Context context) {
        return false;
    }

    public boolean isHidden() {
        return isPointFree();
    }

    public boolean isBannerMode() {
        return false;
    }

    public String getCurrency() {
        return getPointUnit();
    }

    public boolean showMoreApps(Activity activity) {
        return false;
    }

    public void onActivityCreate(Activity activity) {
    }

    public void onActivityDestroy(Activity activity) {
    }

    public static class Status {
        boolean enabled;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
