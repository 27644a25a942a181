/*
 * Builds and starts the intent that opens MyMessageActivity_ from the given context.
 */
package com.bravalix.activity;

import android.content.Context;

public class MessageIntentBuilder extends ScreenIntentBuilder {

    public MessageIntentBuilder(Context context) {
        super(context, MyMessageActivity_.class);
    }
}
