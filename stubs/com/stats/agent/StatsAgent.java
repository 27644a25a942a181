// Stand-in for the statistics agent (com.stats, an outside analytics SDK that no registry
// serves): it records each call in memory and sends nothing.
package com.stats.agent;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StatsAgent {

    /** Each call as "name argument...", oldest first. */
    public static final List<String> records = Collections.synchronizedList(new ArrayList<String>());

    public static void setDebugMode(boolean debug) {
        records.add("setDebugMode " + debug);
    }

    public static void setCrashReportEnabled(boolean enabled) {
        records.add("setCrashReportEnabled " + enabled);
    }

    public static void updateOnlineConfig(Context context) {
        records.add("updateOnlineConfig " + StatsConfig.appKey + " " + StatsConfig.channel);
    }

    public static void onPageStart(String page) {
        records.add("onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        records.add("onPageEnd " + page);
    }

    public static void onResume(Context context) {
        records.add("onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        records.add("onPause " + context.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String eventName, String content) {
        records.add("onEvent " + eventName + " " + content);
    }
}
