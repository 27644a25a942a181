package com.bravalix;

import android.view.View;

/**
 * In a debug build, holding send sends the input as it is.
 */
class FeedbackSendLongClickListener implements View.OnLongClickListener {

    private final FeedbacksActivity activity;

    FeedbackSendLongClickListener(FeedbacksActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        activity.title = "调试反馈";
        activity.content = activity.inputText.getText().toString();
        activity.postTask(new FeedbackSendTask(activity));
        return true;
    }
}
