/*
 * Wraps one private SharedPreferences file per name as a typed store. put picks the storage call
 * from the value's runtime class, and getOrDefault picks the matching read from the requested
 * class. A value must therefore be read back with the type it was written as. Dates are kept as
 * epoch milliseconds and any other object as Gson JSON.
 */
package com.zalvatia.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.Date;

/**
 * A named key/value store on SharedPreferences. Booleans, numbers, texts and dates are kept as
 * they are; any other value as JSON.
 */
public class FrameCache {

    protected final SharedPreferences preferences;

    public FrameCache(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * The stored value, or def if there is none or it has another type.
     */
    @SuppressWarnings("unchecked")
    public <T> T getOrDefault(String key, T def, Class<T> type) {
        // An absent key returns def before any read, so the zero defaults passed to the getters
        // below never reach the caller.
        if (!preferences.contains(key)) {
            return def;
        }
        try {
            Object value;
            if (type == Boolean.class || type == boolean.class) {
                value = preferences.getBoolean(key, false);
            } else if (type == Integer.class || type == int.class) {
                value = preferences.getInt(key, 0);
            } else if (type == Long.class || type == long.class) {
                value = preferences.getLong(key, 0);
            } else if (type == Float.class || type == float.class) {
                value = preferences.getFloat(key, 0);
            } else if (type == Date.class) {
                // Example: put(k, new Date(5000)) stored the long 5000, which is read back here as
                // new Date(5000).
                value = new Date(preferences.getLong(key, 0));
            } else if (type == String.class) {
                value = preferences.getString(key, null);
            } else {
                value = new Gson().fromJson(preferences.getString(key, null), type);
            }
            return (T) value;
        } catch (RuntimeException e) {
            return def;
        }
    }

    /**
     * The stored value, or null.
     */
    public <T> T get(String key, Class<T> type) {
        return getOrDefault(key, null, type);
    }

    public boolean getBoolean(String key, boolean def) {
        return getOrDefault(key, def, Boolean.class);
    }

    /**
     * Stores the value; null removes the key.
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Date) {
            editor.putLong(key, ((Date) value).getTime());
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else {
            editor.putString(key, new Gson().toJson(value));
        }
        // apply() writes to disk asynchronously, but the in-memory preferences already show the
        // change to the next read.
        editor.apply();
    }
}
