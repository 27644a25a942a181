package com.bravalix.helper;

import android.content.Context;

import com.bravalix.config.RemoteConfig;

/**
 * A value that the server may set (see RemoteConfig), with its default: a number, or a switch (not 0).
 */
public class PrefsHelper {

    @SuppressWarnings("unchecked")
    public static <T> T getValue(Context context, String key, T defaultValue, String text) {
        if (defaultValue instanceof Boolean) {
            return (T) (Boolean) (RemoteConfig.getInt(context, key, (Boolean) defaultValue ? 1 : 0, text) != 0);
        }
        return (T) (Integer) RemoteConfig.getInt(context, key, (Integer) defaultValue, text);
    }
}
