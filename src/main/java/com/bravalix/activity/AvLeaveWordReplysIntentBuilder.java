/*
 * Builds the intent that opens AvLeaveWordReplysActivity_ through ScreenIntentBuilder.
 */
package com.bravalix.activity;

import android.content.Context;

public class AvLeaveWordReplysIntentBuilder extends ScreenIntentBuilder {

    public AvLeaveWordReplysIntentBuilder(Context context) {
        super(context, AvLeaveWordReplysActivity_.class);
    }
}
