package com.bravalix.module;

import android.app.Activity;

/**
 * The tip of the older pages, tapped to refresh (see com.zalvatia.layoutbind.RefreshTip).
 */
public class TipView extends com.zalvatia.layoutbind.RefreshTip {

    public TipView(Activity activity) {
        super(activity);
    }
}
