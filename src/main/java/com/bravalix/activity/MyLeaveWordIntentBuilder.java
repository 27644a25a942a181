/*
 * Builds and starts the intent that opens MyLeaveWordActivity_ from the given context.
 */
package com.bravalix.activity;

import android.content.Context;

public class MyLeaveWordIntentBuilder extends ScreenIntentBuilder {

    public MyLeaveWordIntentBuilder(Context context) {
        super(context, MyLeaveWordActivity_.class);
    }
}
