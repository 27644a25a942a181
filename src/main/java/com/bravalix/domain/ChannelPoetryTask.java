/*
 * Fetches up to 100 ChannelConfig rows and keeps one row per key whose version and channel match
 * the settings stored in ChannelPoetryCache. A single shared instance serves every call.
 */
package com.bravalix.domain;

import android.support.v4.util.ArrayMap;
import com.avos.avoscloud.AVQuery;
import com.bravalix.model.ChannelConfig;

import java.util.List;
import java.util.Map;

final class ChannelPoetryTask implements QueryBase.Task {

    private static final ChannelPoetryTask INSTANCE = new ChannelPoetryTask();

    private ChannelPoetryTask() {
    }

    public static QueryBase.Task instance() {
        return INSTANCE;
    }

    @Override
    public Object call() throws Exception {
        AVQuery<ChannelConfig> query = ChannelPoetryCache.queryOf(ChannelConfig.class);
        query.limit(100);
        List<ChannelConfig> list = query.find();
        Map<String, ChannelConfig> map = new ArrayMap<>();
        for (ChannelConfig pair: list) {
            if ((pair.getVersion() == 0 || pair.getVersion() == ChannelPoetryCache.version)
                    && (ChannelPoetryCache.channel.equals(pair.getChannel()) || ChannelPoetryCache.altChannel.equals(pair.getChannel()))) {
                // When a key is already taken, the new row wins unless the old row ranks higher.
                // At equal versions the primary channel wins; otherwise an exact version match
                // beats version 0. For example, with version 3, a version-3 row read before a
                // version-0 row is put back by the second branch.
                ChannelConfig old = map.put(pair.getKey(), pair);
                if (old != null) {
                    if (old.getVersion() == pair.getVersion()) {
                        if (ChannelPoetryCache.channel.equals(old.getChannel())) {
                            map.put(old.getKey(), old);
                        }
                    } else if (old.getVersion() == ChannelPoetryCache.version) {
                        map.put(old.getKey(), old);
                    }

                }
            }
        }
        return map;
    }
}
