/*
 * Fills one Bundle, given or new, choosing the typed put call from each value's runtime class. put
 * returns the builder for chaining, and toBundle hands out that same Bundle.
 */
package com.zalvatia.f;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Builds a Bundle from values of any kind.
 */
public class BundleBuilder {

    private final Bundle bundle;

    public BundleBuilder() {
        this(new Bundle());
    }

    public BundleBuilder(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public BundleBuilder put(String key, Object value) {
        put(bundle, key, value);
        return this;
    }

    public Bundle toBundle() {
        return bundle;
    }

    /**
     * Puts the value under its own type (texts, numbers, booleans, Parcelable, Serializable).
     */
    public static void put(Bundle bundle, String key, Object value) {
        // A null value is stored as a null String under the key, not skipped.
        if (value == null || value instanceof String) {
            bundle.putString(key, (String) value);
        } else if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            bundle.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            bundle.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            bundle.putDouble(key, (Double) value);
        } else if (value instanceof Parcelable) {
            // Parcelable is tested before Serializable, so a class that is both goes in as
            // Parcelable; a Short or Character, for example, falls to putSerializable.
            bundle.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            bundle.putSerializable(key, (Serializable) value);
        } else {
            // Anything else, such as a plain Object, fails with the key and class name in the
            // message.
            throw new IllegalArgumentException("extra " + key + " is of type " + value.getClass().getName());
        }
    }
}
