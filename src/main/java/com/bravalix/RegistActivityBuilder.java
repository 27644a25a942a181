/*
 * Builds the intent that opens RegistActivity_ through ScreenIntentBuilder.
 */
package com.bravalix;

import android.content.Context;

public class RegistActivityBuilder extends com.bravalix.activity.ScreenIntentBuilder {

    public RegistActivityBuilder(Context context) {
        super(context, RegistActivity_.class);
    }
}
