/*
 * Forwards the older method names one by one to AndCloud's static calls. initWithName also passes
 * along the inherited debugMode flag to configure.
 */
package com.dorsania;

import android.content.Context;

import com.avos.avoscloud.AVObject;

/**
 * The old version's names of the cloud facade (AndCloud).
 */
public class CloudManager extends AndCloud {

    public static void registerClass(Class<? extends AVObject> clazz) {
        registerSubclass(clazz);
    }

    public static void initWithKeys(Context context, String appId, String appKey, String channel) {
        initialize(context, appId, appKey, channel);
    }

    /**
     * Forwards the app key and channel to updateOnlineConfig.
     */
    public static void initWithAppKey(Context context, String appKey, String channel) {
        updateOnlineConfig(context, appKey, channel);
    }

    public static void initWithName(Context context, String project, String channel) {
        configure(context, project, channel, debugMode);
    }
}
