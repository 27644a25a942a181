/*
 * A TitleBar with no behavior of its own added.
 */
package com.zalvatia.layoutbind;

import android.app.Activity;

public class DefaultTitleBar extends TitleBar {

    public DefaultTitleBar(Activity activity) {
        super(activity);
    }
}
