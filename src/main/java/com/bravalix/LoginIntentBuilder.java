/*
 * Builds the intent that opens LoginActivity_ through ScreenIntentBuilder.
 */
package com.bravalix;

import android.content.Context;

public class LoginIntentBuilder extends com.bravalix.activity.ScreenIntentBuilder {

    public LoginIntentBuilder(Context context) {
        super(context, LoginActivity_.class);
    }
}
