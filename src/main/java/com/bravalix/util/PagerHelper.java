/*
 * Gives RelationshipFragment two shorter entry points: reading a required extra by key and type,
 * and starting a fragment page with extras.
 */
package com.bravalix.util;

import android.support.v4.app.Fragment;

/**
 * KeyValueStore under the names RelationshipFragment uses.
 */
public class PagerHelper extends KeyValueStore {

    public static <T> T getExtra(String key, Class<T> type) {
        return getRequired(key, type);
    }

    public static void startPager(Object host, Class<? extends Fragment> type, Object... extras) {
        startFragment(host, type, extras);
    }
}
