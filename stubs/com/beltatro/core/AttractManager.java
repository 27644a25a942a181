// Stand-in for the promotion ("attract") module's manager (com.beltatro, no registry serves it):
// it starts no promotion; it keeps the attract pages that are open and names the points.
package com.beltatro.core;

import android.app.Activity;

import com.points.PointManager;

import java.util.ArrayList;
import java.util.List;

public class AttractManager {

    private static final AttractManager instance = new AttractManager();

    final List<Activity> pages = new ArrayList<>();

    public static AttractManager getInstance() {
        return instance;
    }

    public String getName() {
        return PointManager.getInstance().getPointName();
    }

    public synchronized void register(Activity activity) {
        pages.add(activity);
    }

    public synchronized void unregister(Activity activity) {
        pages.remove(activity);
    }
}
