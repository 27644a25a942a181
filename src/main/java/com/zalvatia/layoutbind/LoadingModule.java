/*
 * Adds no behavior; the constructor only passes the activity through.
 */
package com.zalvatia.layoutbind;

import android.app.Activity;

/**
 * Another name of LoadingLayout.
 */
public class LoadingModule extends LoadingLayout {

    public LoadingModule(Activity activity) {
        super(activity);
    }
}
