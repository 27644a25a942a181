/*
 * Builds and starts the intent that opens MyInfomationActivity_ from the given context.
 */
package com.bravalix.activity;

import android.content.Context;

public class MyInfomationIntentBuilder extends ScreenIntentBuilder {

    public MyInfomationIntentBuilder(Context context) {
        super(context, MyInfomationActivity_.class);
    }
}
