// Stand-in for LeanCloud's analytics (AVAnalytics, which the served java-sdk lacks): it records
// each call in memory and sends nothing.
package com.avos.avoscloud;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The public records list has no counterpart in LeanCloud's AVAnalytics; other code can read it to
 * see which calls were made.
 */
public class AVAnalytics {

    /** Each call as "name argument...", oldest first. */
    public static final List<String> records = Collections.synchronizedList(new ArrayList<String>());

    public static void trackAppOpened(Intent intent) {
        records.add("trackAppOpened " + intent);
    }

    public static void setAppChannel(String channel) {
        records.add("setAppChannel " + channel);
    }

    public static void enableCrashReport(Context context, boolean enabled) {
        records.add("enableCrashReport " + enabled);
    }

    public static void onResume(Context context) {
        records.add("onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        records.add("onPause " + context.getClass().getSimpleName());
    }

    public static void onResume(Context context, String viewTag) {
        records.add("onResume " + viewTag);
    }

    public static void onPause(Context context, String viewTag) {
        records.add("onPause " + viewTag);
    }

    public static void onEvent(Context context, String eventName, String content) {
        records.add("onEvent " + eventName + " " + content);
    }
}
