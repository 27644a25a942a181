// Stand-in for the ad SDK's points helper (com.wpadvert, no registry serves it): the balance and
// state of com.points.PointManager; downloads of offers are only recorded.
package com.wpadvert.kernel;

import com.andadvert.model.AdCustom;

import java.util.ArrayList;
import java.util.List;

public class PointManager {

    static final List<AdCustom> downloads = new ArrayList<>();

    public static int getPoints() {
        return com.points.PointManager.getBalance();
    }

    public static boolean isEnabled() {
        return com.points.PointManager.getInstance().isEnabled();
    }

    public static synchronized void onDownload(AdCustom ad) {
        downloads.add(ad);
    }
}
