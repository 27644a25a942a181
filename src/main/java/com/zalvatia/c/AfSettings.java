/*
 * A FrameCache named "settings". Its get, and getValue through it, falls back to a default set for
 * the key; getValueOrDefault takes an explicit default instead.
 */
package com.zalvatia.c;

import android.content.Context;

import com.zalvatia.cache.FrameCache;

import java.util.HashMap;
import java.util.Map;

/**
 * The application's settings (made by AfApp.createSettings()): a store whose reads fall back to
 * the defaults set with setDefault.
 */
public class AfSettings extends FrameCache {

    private final Map<String, Object> defaults = new HashMap<>();

    public AfSettings(Context context) {
        super(context, "settings");
    }

    public void setDefault(String key, Object value) {
        defaults.put(key, value);
    }

    @Override
    public <T> T get(String key, Class<T> type) {
        // A default applies only if it is an instance of the requested type. After setDefault("n",
        // 5), a read with Integer.class falls back to 5 and a read with Long.class falls back to
        // null.
        return getValueOrDefault(key, type, type.isInstance(defaults.get(key)) ? type.cast(defaults.get(key)) : null);
    }

    public <T> T getValue(String key, Class<T> type) {
        return get(key, type);
    }

    public <T> T getValueOrDefault(String key, Class<T> type, T def) {
        return getOrDefault(key, def, type);
    }

    public void setValue(String key, Object value) {
        put(key, value);
    }
}
