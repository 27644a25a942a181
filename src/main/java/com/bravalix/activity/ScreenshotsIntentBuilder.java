/*
 * Builds and starts the intent that opens MyScreenshotsActivity_ from the given context.
 */
package com.bravalix.activity;

import android.content.Context;

public class ScreenshotsIntentBuilder extends ScreenIntentBuilder {

    public ScreenshotsIntentBuilder(Context context) {
        super(context, MyScreenshotsActivity_.class);
    }
}
