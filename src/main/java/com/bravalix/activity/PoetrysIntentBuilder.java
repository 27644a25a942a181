/*
 * Builds and starts the intent that opens MyPoetrysActivity_ from the given context.
 */
package com.bravalix.activity;

import android.content.Context;

public class PoetrysIntentBuilder extends ScreenIntentBuilder {

    public PoetrysIntentBuilder(Context context) {
        super(context, MyPoetrysActivity_.class);
    }
}
