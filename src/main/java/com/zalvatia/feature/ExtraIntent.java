package com.zalvatia.feature;

import android.content.Context;
import android.content.Intent;

/**
 * An Intent that takes its extras as key/value pairs.
 */
public class ExtraIntent extends Intent {

    public ExtraIntent(Context context, Class<?> type) {
        super(context, type);
    }

    public ExtraIntent(Intent intent) {
        super(intent);
    }

    /**
     * Puts the extras key, value, key, value...
     */
    public ExtraIntent putExtras(Object... pairs) {
        android.os.Bundle extras = new android.os.Bundle();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            com.zalvatia.f.BundleBuilder.put(extras, String.valueOf(pairs[i]), pairs[i + 1]);
        }
        putExtras(extras);
        return this;
    }

    public ExtraIntent newTaskIntent() {
        addFlags(FLAG_ACTIVITY_NEW_TASK);
        return this;
    }
}
