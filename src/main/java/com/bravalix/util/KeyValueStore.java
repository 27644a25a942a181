package com.bravalix.util;

import android.support.v4.app.Fragment;

import com.zalvatia.api.pager.Pager;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands objects to the page that is opened next: startFragment keeps the extras (key, value, key,
 * value...) here and opens the page, which takes them back with getRequired. The values need not
 * fit in a Bundle (cloud users, poems).
 */
public class KeyValueStore {

    private static final Map<String, Object> values = new HashMap<>();

    /**
     * The value last kept under the key; without one of that type the page cannot be shown, and
     * an error meant for the user is thrown.
     */
    public static <T> T getRequired(String key, Class<T> type) {
        Object value;
        synchronized (values) {
            value = values.get(key);
        }
        if (!type.isInstance(value)) {
            throw new com.zalvatia.e.UserMessageException("缺少参数：" + key);
        }
        return type.cast(value);
    }

    /**
     * Keeps the extras and opens the fragment page from the host (a page), or from the current
     * activity when the host is none.
     */
    public static void startFragment(Object host, Class<? extends Fragment> type, Object... extras) {
        synchronized (values) {
            for (int i = 0; i + 1 < extras.length; i += 2) {
                values.put(String.valueOf(extras[i]), extras[i + 1]);
            }
        }
        if (host instanceof Pager) {
            ((Pager) host).startFragment(type);
        } else {
            com.zalvatia.AfFramework.pageManager().openFragment(type);
        }
    }
}
