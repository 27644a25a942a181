/*
 * Builds and starts the intent that opens MyParticipatesActivity_ from the given context.
 */
package com.bravalix.activity;

import android.content.Context;

public class ParticipatesIntentBuilder extends ScreenIntentBuilder {

    public ParticipatesIntentBuilder(Context context) {
        super(context, MyParticipatesActivity_.class);
    }
}
