// Stand-in for the statistics agent's configuration (com.stats, an outside analytics SDK that no
// registry serves): it keeps the app key and channel for StatsAgent's records.
package com.stats.agent;

public class StatsConfig {

    static String appKey;
    static String channel;

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static void setChannel(String name) {
        channel = name;
    }
}
