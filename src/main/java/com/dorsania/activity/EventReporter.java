package com.dorsania.activity;

import android.content.Context;

import com.dorsania.AndCloud;

/**
 * Records an app event in the cloud analytics.
 */
public class EventReporter {

    public static void report(Context context, String action, String info) {
        AndCloud.trackEvent(context, action, info);
    }
}
