package com.zalvatia.application;

import com.dorsania.activity.EventReporter;
import com.sdk.util.NetworkUtil;

/**
 * The application under its older name (see AfApp): events by name, the key of its hidden
 * strings, the pause of a page that tracks itself, the network type.
 */
public abstract class AfApplication extends FrameApplication {

    public static AfApplication getApp() {
        return AfApp.get();
    }

    /**
     * The type of the connected network (ConnectivityManager.TYPE_*), or -1 when there is none.
     */
    public static int getNetworkType() {
        return NetworkUtil.getNetworkType(getApp());
    }

    public String getCipherKey() {
        return getPackageName();
    }

    public void onEvent(String action) {
        onEventValue(action, null);
    }

    public void onEventValue(String action, String value) {
        EventReporter.report(this, action, value);
    }

    /**
     * A page paused, told by the page itself.
     */
    public void notifyPause(Object page) {
        if (page instanceof com.zalvatia.activity.PagerActivity) {
            getEventHandler().onActivityPaused((com.zalvatia.activity.PagerActivity) page);
        }
    }

    public abstract com.zalvatia.b.c.PageEventHandler getEventHandler();
}
