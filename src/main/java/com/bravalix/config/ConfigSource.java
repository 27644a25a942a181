/*
 * Stateless singleton supplier whose result, ChannelPoetryCache.getPoetryMap(), ConfigCacheSetter
 * stores as RemoteConfig.cache.
 */
package com.bravalix.config;

import com.zalvatia.b.e.b.ResultSupplier;
import com.bravalix.domain.ChannelPoetryCache;

final class ConfigSource implements ResultSupplier {

    private static final ConfigSource instance = new ConfigSource();

    private ConfigSource(){}

    public static ResultSupplier getInstance() {
        return instance;
    }

    @Override
    public Object get() {
        return ChannelPoetryCache.getPoetryMap();
    }

}
