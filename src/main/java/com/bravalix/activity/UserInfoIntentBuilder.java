/*
 * Builds and starts the intent that opens UserInfoActivity_ from the given context.
 */
package com.bravalix.activity;

import android.content.Context;

public class UserInfoIntentBuilder extends ScreenIntentBuilder {

    public UserInfoIntentBuilder(Context context) {
        super(context, UserInfoActivity_.class);
    }
}
