package com.dorsania;

import android.content.Context;

import com.avos.avoscloud.AVObject;

/**
 * The cloud facade (AndCloud) under the obfuscated names that the current version calls.
 */
public class a_2 extends AndCloud {

    public static void a(Class<? extends AVObject> clazz) {
        registerSubclass(clazz);
    }

    public static void a(Context context, String appId, String appKey, String channel) {
        initialize(context, appId, appKey, channel);
    }

    public static void a(Context context, String appKey, String channel) {
        updateOnlineConfig(context, appKey, channel);
    }

    public static void a(Context context, String appId, String appKey, boolean debug) {
        configure(context, appId, appKey, debug);
    }

    public static void a(Context context, f_2 handler) {
        deploy(context, handler);
    }

    public static void a(Context context) {
        onResume(context);
    }

    public static void a(Context context, String viewTag) {
        onResume(context, viewTag);
    }

    public static void b(Context context) {
        onPause(context);
    }

    public static void b(Context context, String viewTag) {
        onPause(context, viewTag);
    }

    public static void b(Context context, String eventName, String content) {
        trackEvent(context, eventName, content);
    }
}
