/*
 * Shows a feedback page that sends user text through FeedbackSendTask. From API 12 on it only
 * starts ThreadActivity and finishes. Below that it inflates its own layout, reads a stored
 * connection value, and lists the five latest entries from FeedbackStore in reverse of the order
 * getLatest returns. A long press on the send button is attached only in debug builds.
 */
package com.bravalix;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsania.activity.ThreadActivity;
import com.zalvatia.d.DefaultStore;
import com.zalvatia.exception.AfToastException;
import com.zalvatia.feature.AfIntent;
import com.bravalix.dao.FeedbackStore;
import com.bravalix.entity.Feedback;
import com.bravalix.module.AboutPresenter;
import com.bravalix.module.ActionBar;
import com.bravalix.kernel.R;

import java.util.Collections;
import java.util.List;

public class FeedbacksActivity extends com.dorsania.activity.CloudActivity {

    protected TextView sendButton = null;
    protected TextView inputText = null;
    protected TextView messageText = null;
    protected ListView feedbackList = null;

    protected ActionBar actionBar = null;

    protected String connection;

    protected AboutPresenter queryRefresher;

    String title;
    String content;
    FeedbackStore feedbackStore;

    private List<Feedback> recentFeedbacks;
    com.zalvatia.widget.a.SelectListAdapter<Feedback> adapter;

    @Override
    protected void onPageCreated(Bundle bundle, AfIntent intent) throws AfToastException {
        super.onPageCreated(bundle, intent);

        // API 12 and up use ThreadActivity instead
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            startActivity(new Intent(this, ThreadActivity.class));
            finish();
        } else {
            setContentView(R.layout.layout_feedbacks);

            // An empty string is used when no connection value is stored.
            connection = DefaultStore.get().getOrDefault("connection", "");

            actionBar = new ActionBar(this, "意见反馈");

            sendButton = (TextView) findViewById(R.id.feedback_bt_send);
            inputText = (TextView) findViewById(R.id.feedback_et_input);
            messageText = (TextView) findViewById(R.id.feedback_message);
            feedbackList = (ListView) findViewById(R.id.feedback_list);

            sendButton.setOnClickListener(new FeedbackSendClickListener(this));
            messageText.setOnClickListener(new FeedbackMessageClickListener(this));

            feedbackStore = new FeedbackStore(this);
            // Collections.reverse reorders this list in place, and the adapter receives the
            // reordered list.
            recentFeedbacks = feedbackStore.getLatest(5);
            Collections.reverse(recentFeedbacks);

            adapter = new FeedbacksAdapter(this, this,
                    recentFeedbacks);
            feedbackList.setAdapter(adapter);

            // The long-click listener is attached through a fresh findViewById lookup of the same
            // send button.
            if (com.zalvatia.application.AppInfo.get().isDebug()) {
                findViewById(R.id.feedback_bt_send).setOnLongClickListener(
                        new FeedbackSendLongClickListener(this));
            }
            queryRefresher = new AboutPresenter(this);
        }
    }

    @Override
    public void onQueryChanged() {
        super.onQueryChanged();
        queryRefresher.refresh();
    }

    public void onSendClick(View view) {
        // title is a fixed non-empty string, so only empty input text triggers the tip. Both
        // values are stored in fields before the task is posted.
        title = "新意见反馈";
        content = inputText.getText().toString();
        if (title.length() == 0 || content.length() == 0) {
            showTip("请输入完整信息!");
        } else {
            postTask(new FeedbackSendTask(this));
        }
    }

}
