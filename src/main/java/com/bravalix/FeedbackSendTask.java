/*
 * Runs as an AfTask. onPrepare shows progress, onWorking mails the message with the contact added
 * and stores the feedback, and onEnd hides progress and reports the outcome.
 */
package com.bravalix;

import com.notify.mail.MailNotifier;
import com.bravalix.entity.Feedback;

/**
 * Sends the feedback to the developers (with the user's contact) and keeps it in the thread.
 */
class FeedbackSendTask extends com.zalvatia.j.AfTask {

    private final FeedbacksActivity activity;
    private final Feedback feedback;

    FeedbackSendTask(FeedbacksActivity activity) {
        this.activity = activity;
        // The content is read when the task is built, so later changes to activity.content don't
        // affect this send.
        feedback = new Feedback(activity.content, false);
    }

    @Override
    protected boolean onPrepare() {
        activity.showProgress("正在发送...");
        return true;
    }

    @Override
    protected void onWorking() {
        new MailNotifier(activity, activity.title, feedback.Message + "\r\n联系方式：" + activity.connection).send();
        // This runs after the send, so if send throws, the feedback is not stored.
        activity.feedbackStore.add(feedback);
    }

    @Override
    protected void onEnd() {
        activity.hideProgress();
        // On success the message joins the thread and the input is cleared; on failure the input
        // is kept and the exception is shown.
        if (isFinish()) {
            activity.adapter.add(feedback);
            activity.inputText.setText("");
            activity.showTip("发送成功，谢谢您的反馈");
        } else {
            activity.toast("发送失败", mException);
        }
    }
}
