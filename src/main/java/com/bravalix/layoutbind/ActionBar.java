package com.bravalix.layoutbind;

import android.app.Activity;

/**
 * The title bar of the older pages (see com.zalvatia.layoutbind.PageBar).
 */
public class ActionBar extends com.zalvatia.layoutbind.PageBar {

    public ActionBar(Activity activity) {
        super(activity);
    }
}
