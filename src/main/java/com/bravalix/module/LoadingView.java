package com.bravalix.module;

import android.app.Activity;

/**
 * The loading view of the older pages (see com.zalvatia.layoutbind.LoadingLayout).
 */
public class LoadingView extends com.zalvatia.layoutbind.LoadingLayout {

    public LoadingView(Activity activity) {
        super(activity);
    }

    public void setMessage(String message) {
        setText(message);
    }
}
