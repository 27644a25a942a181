/*
 * Reads server-side values by key, first through com.a.a_2 when its b() is true and it returns
 * non-null, and then from a lazily loaded map of ChannelConfig. The value is converted to an int,
 * a double or a URL, with a default from the caller.
 */
package com.bravalix.config;

import android.content.Context;

import com.bravalix.model.ChannelConfig;

import java.util.Map;

public class RemoteConfig {

    /**
     * Written only by ConfigCacheSetter, and null until the background load finishes.
     */
    static Map<String, ChannelConfig> cache;

    private static String readValue(Context context, String key) {
        if (com.a.a_2.a().b()) {
            String value = com.a.a_2.a().a(context, key, null);
            if (value != null) {
                return value;
            }
        }
        // While the cache is null, each call starts another load and returns "", so early readers
        // get their defaults.
        if (cache == null) {
            com.zalvatia.AfFramework.taskExecutor().builder()
                    .result(String.class, ChannelConfig.class)
                    .supply(ConfigSource.getInstance())
                    .consume(ConfigCacheSetter.getInstance())
                    .start();
        } else if (cache.get(key) != null) {
            return cache.get(key).getValue();
        }
        return "";
    }

    public static int getInt(Context context, String key, int defaultValue, String text) {
        String value = readValue(context, key);
        // Empty or unparsable values give defaultValue, and text only labels the error report;
        // e.g. "12" gives 12, while "12.5" fails Integer.valueOf and returns the default.
        if (value != null && value.length() > 0) {
            try {
                return Integer.valueOf(value);
            } catch (Throwable e) {
                com.zalvatia.e.AfExceptionHandler.handle(e, "获取服务器【"+text+"】出现异常");
            }
        }
        return defaultValue;
    }

    public static double getDouble(Context context, String key, double defaultValue, String text) {
        String value = readValue(context, key);
        if (value != null && value.length() > 0) {
            try {
                return Double.valueOf(value);
            } catch (Throwable e) {
                com.zalvatia.e.AfExceptionHandler.handle(e, "获取服务器【"+text+"】出现异常");
            }
        }
        return defaultValue;
    }

    public static String getUrl(Context context, String key, String defaultValue, String text) {
        String value = readValue(context, key);
        if (value != null && value.startsWith("http://")) {
            return value;
        }
        return defaultValue;
    }

}
