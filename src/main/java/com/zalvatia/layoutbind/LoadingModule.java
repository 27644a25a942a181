package com.zalvatia.layoutbind;

import android.app.Activity;

/**
 * Readable name of the loading view g.
 */
public class LoadingModule extends LoadingLayout {

    public LoadingModule(Activity activity) {
        super(activity);
    }
}
