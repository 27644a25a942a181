/*
 * Shared base of these builder classes. It takes the target screen class and keeps
 * ActivityIntentBuilder's extras and start calls, changing only how a start for a result is made.
 */
package com.bravalix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.androidannotations.api.builder.ActivityIntentBuilder;

/**
 * Starts an old-version screen: the intent builders of the AndroidAnnotations screens.
 */
public class ScreenIntentBuilder extends ActivityIntentBuilder<ScreenIntentBuilder> {

    public ScreenIntentBuilder(Context context, Class<?> screen) {
        super(context, screen);
    }

    @Override
    public void startForResult(int requestCode) {
        // Only an Activity can receive a result. Any other context starts the screen in a new
        // task, and the request code is dropped.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
