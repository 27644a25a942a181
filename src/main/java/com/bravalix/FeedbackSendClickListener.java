/*
 * Click listener that passes every click, with its view, to the activity's onSendClick.
 */
package com.bravalix;

import android.view.View;

/**
 * Sends the feedback.
 */
class FeedbackSendClickListener implements View.OnClickListener {

    private final FeedbacksActivity activity;

    FeedbackSendClickListener(FeedbacksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onSendClick(view);
    }
}
