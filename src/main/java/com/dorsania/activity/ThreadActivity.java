/*
 * Builds the feedback page on creation. Every stored feedback is read from FeedbackStore, prefixed
 * as a reply or as the user's own message, and put into a list adapter. The send button wraps the
 * input text in a new feedback. send rejects empty text, then mails and stores the message in a
 * background task; only after that task succeeds is the new line added to the adapter and the
 * input cleared.
 */
package com.dorsania.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.notify.mail.MailNotifier;
import com.zalvatia.feature.AfIntent;
import com.bravalix.dao.FeedbackStore;
import com.bravalix.entity.Feedback;
import com.bravalix.kernel.R;
import com.bravalix.module.ActionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The feedback thread: the messages sent from this device and the replies, oldest first, and a
 * new message sent to the developers.
 */
public class ThreadActivity extends CloudActivity {

    private FeedbackStore store;
    private ArrayAdapter<String> adapter;
    private TextView input;

    @Override
    protected void onPageCreated(Bundle bundle, AfIntent intent) {
        super.onPageCreated(bundle, intent);
        setContentView(R.layout.layout_feedbacks);
        new ActionBar(this, "意见反馈");
        store = new FeedbackStore(this);
        List<String> messages = new ArrayList<>();
        // Integer.MAX_VALUE asks for every stored entry. Inserting each one at index 0 reverses
        // the order in which getLatest returns them.
        for (Feedback feedback : store.getLatest(Integer.MAX_VALUE)) {
            messages.add(0, (feedback.isComMeg ? "回复：" : "我：") + feedback.Message);
        }
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, messages);
        ((ListView) findViewById(R.id.feedback_list)).setAdapter(adapter);
        input = (TextView) findViewById(R.id.feedback_et_input);
        // A new feedback is built with false, the flag the list shows with the user's own prefix.
        findViewById(R.id.feedback_bt_send).setOnClickListener(view -> send(new Feedback(input.getText().toString(), false)));
    }

    private void send(final Feedback feedback) {
        if (feedback.Message.length() == 0) {
            showTip("请输入完整信息!");
            return;
        }
        com.zalvatia.AfFramework.taskExecutor().builder().host(this, "发送").work(() -> {
            new MailNotifier(this, "新意见反馈", feedback.Message).send();
            store.add(feedback);
        }).success(() -> {
            // Only the adapter gets the new line; the list is not reloaded from the store.
            adapter.add("我：" + feedback.Message);
            input.setText("");
        }).start();
    }
}
