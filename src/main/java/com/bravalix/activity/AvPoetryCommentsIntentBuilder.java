/*
 * Builds and starts the intent that opens AvPoetryCommentsActivity_ from the given context.
 */
package com.bravalix.activity;

import android.content.Context;

public class AvPoetryCommentsIntentBuilder extends ScreenIntentBuilder {

    public AvPoetryCommentsIntentBuilder(Context context) {
        super(context, AvPoetryCommentsActivity_.class);
    }
}
