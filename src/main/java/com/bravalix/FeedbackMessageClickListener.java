/*
 * Opens a text input dialog filled in with the current contact. On confirm, the text is kept on
 * the activity, stored under "connection" in DefaultStore, and shown in messageText.
 */
package com.bravalix;

import android.text.InputType;
import android.view.View;

/**
 * Asks for the user's contact, which goes with the feedback.
 */
class FeedbackMessageClickListener implements View.OnClickListener {

    private final FeedbacksActivity activity;

    FeedbackMessageClickListener(FeedbacksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showInputDialog("联系方式", activity.connection, InputType.TYPE_CLASS_TEXT, (editText, text) -> {
            activity.connection = text;
            com.zalvatia.d.DefaultStore.get().set("connection", text);
            activity.messageText.setText("联系方式：" + text);
            // Returning true accepts any text, including an empty one.
            return true;
        });
    }
}
