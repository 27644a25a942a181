/*
 * Stateless singleton consumer that stores a finished load's result as RemoteConfig.cache, using
 * an unchecked cast to a map of ChannelConfig.
 */
package com.bravalix.config;

import com.zalvatia.b.e.b.ResultConsumer;
import com.bravalix.model.ChannelConfig;

import java.util.Map;

final class ConfigCacheSetter implements ResultConsumer {

    private static final ConfigCacheSetter instance = new ConfigCacheSetter();

    private ConfigCacheSetter(){}

    public static ResultConsumer getInstance() {
        return instance;
    }

    @Override
    public void accept(Object obj) {
        RemoteConfig.cache = (Map<String, ChannelConfig>) obj;
    }

}
