/*
 * Typed reads and chained writes over FrameCache. Each getOrDefault overload passes its default
 * and the matching class to FrameCache.getOrDefault, so the static type of the default picks the
 * stored type.
 */
package com.zalvatia.b;

import android.content.Context;

import com.zalvatia.cache.FrameCache;

import java.util.Date;

/**
 * The store that the facade hands out: getOrDefault(key, def) reads with a typed default,
 * set(key, value) writes.
 */
public class ValueStore extends FrameCache {

    public ValueStore(Context context, String name) {
        super(context, name);
    }

    public String getOrDefault(String key, String def) {
        return getOrDefault(key, def, String.class);
    }

    public boolean getOrDefault(String key, boolean def) {
        return getOrDefault(key, def, Boolean.class);
    }

    /**
     * An int default such as getOrDefault(key, 0) lands here by widening and reads a Long.
     */
    public long getOrDefault(String key, long def) {
        return getOrDefault(key, def, Long.class);
    }

    public Date getOrDefault(String key, Date def) {
        return getOrDefault(key, def, Date.class);
    }

    public ValueStore set(String key, Object value) {
        put(key, value);
        return this;
    }
}
