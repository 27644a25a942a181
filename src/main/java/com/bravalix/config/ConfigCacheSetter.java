package com.bravalix.config;

import com.zalvatia.b.e.b.c_2;
import com.bravalix.model.ChannelConfig;

import java.util.Map;

final class ConfigCacheSetter implements c_2 {

    private static final ConfigCacheSetter instance = new ConfigCacheSetter();

    private ConfigCacheSetter(){}

    public static c_2 getInstance() {
        return instance;
    }

    @Override
    public void accept(Object obj) {
        // Unchecked cast: obj must be a Map with String keys and ChannelConfig values.
        RemoteConfig.cache = (Map<String, ChannelConfig>) obj;
    }

}
