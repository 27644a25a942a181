/*
 * Builds and starts the intent that opens MyCommentsActivity_ from the given context.
 */
package com.bravalix.activity;

import android.content.Context;

public class MyCommentsIntentBuilder extends ScreenIntentBuilder {

    public MyCommentsIntentBuilder(Context context) {
        super(context, MyCommentsActivity_.class);
    }
}
