/*
 * Holds the channel pair and version used to filter ChannelConfig rows, and returns the filtered
 * map by running ChannelPoetryTask through run.
 */
package com.bravalix.domain;

import com.bravalix.model.ChannelConfig;

import java.util.Map;

public class ChannelPoetryCache extends QueryBase<ChannelConfig> {
    // 当前查询到的渠道
    static String channel = "";
    static String altChannel = "";

    static int version = 0;

    /**
     * Call this before getPoetryMap, because the task reads these three static fields each time it
     * filters rows.
     */
    public static void configure(String altChannel , String channel, int version) {
        ChannelPoetryCache.channel = channel;
        ChannelPoetryCache.altChannel = altChannel;
        ChannelPoetryCache.version = version;
    }

    public static Map<String, ChannelConfig> getPoetryMap() {
        return run(ChannelPoetryTask.instance());
    }
}
