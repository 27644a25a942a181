package com.bravalix.config;

import com.zalvatia.b.e.b.d_2;
import com.bravalix.domain.ChannelPoetryCache;

final class ConfigSource  implements d_2 {

    private static final ConfigSource instance = new ConfigSource();

    private ConfigSource(){}

    public static d_2 getInstance() {
        return instance;
    }

    /**
     * Supplies the map that ConfigCacheSetter later stores as RemoteConfig.cache.
     */
    @Override
    public Object get() {
        return ChannelPoetryCache.getPoetryMap();
    }

}
