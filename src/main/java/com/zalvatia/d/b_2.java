package com.zalvatia.d;

import android.content.Context;

import com.zalvatia.cache.FrameCache;

/**
 * A named store whose two-argument methods all write, and whose typed read takes the class.
 */
public class b_2 extends FrameCache {

    public b_2(Context context, String name) {
        super(context, name);
    }

    public <T> T a(String key, T def, Class<T> type) {
        return getOrDefault(key, def, type);
    }

    public void a(String key, int value) {
        put(key, value);
    }

    public void a(String key, boolean value) {
        put(key, value);
    }

    public void a(String key, Object value) {
        put(key, value);
    }
}
