/*
 * Adds a Date overload of get, passing Date.class so the store's getOrDefault can return the typed
 * value or def.
 */
package com.zalvatia.util;

import android.content.Context;

import java.util.Date;

/**
 * Readable names over the facade's store.
 */
public class Preferences extends com.zalvatia.b.ValueStore {

    public Preferences(Context context, String name) {
        super(context, name);
    }

    public Date get(String key, Date def) {
        return getOrDefault(key, def, Date.class);
    }
}
