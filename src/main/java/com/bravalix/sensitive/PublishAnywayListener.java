/*
 * Listener for the "我要发布" button in the dialog from ConfirmPublishRunnable: a click sends the
 * job's text, already masked by CheckStartListener, to the job's callback.
 */
package com.bravalix.sensitive;

import android.content.DialogInterface;

final class PublishAnywayListener implements DialogInterface.OnClickListener {
    private final SensitiveCheckJob check;

    private PublishAnywayListener(SensitiveCheckJob check) {
        this.check = check;
    }

    public static DialogInterface.OnClickListener create(SensitiveCheckJob check) {
        return new PublishAnywayListener(check);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        check.callback.onWord(check.text);
    }
}
