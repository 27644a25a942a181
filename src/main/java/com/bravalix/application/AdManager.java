package com.bravalix.application;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.points.PointManager;
import com.bravalix.config.RemoteConfig;

/**
 * The ad removal under its older names (see AdRemover), and the share for points.
 */
public class AdManager extends AdRemover {

    public static boolean isAdRemoved() {
        return isRemoved();
    }

    public static boolean isAdFree() {
        return isRemoved();
    }

    public static void onAdShown() {
        increaseShowAdCount();
    }

    /**
     * The points that removing the ads costs.
     */
    public static int getAdPoint(com.zalvatia.b.c.AfPager page) {
        return loadRemoveCost(page);
    }

    public static void removeAd(Activity page) {
        removeAd((com.zalvatia.b.c.AfPager) page, null);
    }

    /**
     * Whether sharing the app earns points (the points service is on).
     */
    public static boolean isShareEnabled() {
        return PointManager.getInstance().isEnabled();
    }

    /**
     * The points below which the share text carries the user's key (server value KEY_MINVERSION).
     */
    public static int getMinVersion(Fragment fragment) {
        return RemoteConfig.getInt(fragment.getContext(), "KEY_MINVERSION", 0, "分享最低版本");
    }
}
