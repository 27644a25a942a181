package com.zalvatia.feature;

import android.content.Context;
import android.content.Intent;

/**
 * The intent of the older page API: put(key, value) and get(key, type).
 */
public class AfIntent extends ExtraIntent {

    public AfIntent(Context context, Class<?> type) {
        super(context, type);
    }

    public AfIntent(Intent intent) {
        super(intent == null ? new Intent() : intent);
    }

    public AfIntent put(String key, Object value) {
        putExtras(key, value);
        return this;
    }

    public boolean getBoolean(String key, boolean def) {
        return getBooleanExtra(key, def);
    }

    /**
     * The extra of that type, or null.
     */
    public <T> T get(String key, Class<T> type) {
        Object value = getExtras() == null ? null : getExtras().get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
