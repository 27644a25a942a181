/*
 * Builds and starts the intent that opens AvPoetrysActivity_ from the given context.
 */
package com.bravalix.activity;

import android.content.Context;

public class AvPoetrysIntentBuilder extends ScreenIntentBuilder {

    public AvPoetrysIntentBuilder(Context context) {
        super(context, AvPoetrysActivity_.class);
    }
}
