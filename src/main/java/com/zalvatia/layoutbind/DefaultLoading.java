/*
 * A LoadingModule with no behavior of its own added.
 */
package com.zalvatia.layoutbind;

import android.app.Activity;

public class DefaultLoading extends LoadingModule {

    public DefaultLoading(Activity activity) {
        super(activity);
    }
}
