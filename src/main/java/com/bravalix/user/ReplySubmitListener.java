/*
 * Callback of the sensitive-word check for a message that is about to be saved.
 */
package com.bravalix.user;

import com.bravalix.sensitive.SensitiveCheckJob;
import com.bravalix.model.LeaveWord;

final class ReplySubmitListener implements SensitiveCheckJob.WordCallback {

    private final LeavewordFragment owner;
    private final LeaveWord leaveword;

    private ReplySubmitListener(LeavewordFragment owner, LeaveWord leaveword) {
        this.owner = owner;
        this.leaveword = leaveword;
    }

    public static SensitiveCheckJob.WordCallback create(LeavewordFragment owner, LeaveWord leaveword) {
        return new ReplySubmitListener(owner, leaveword);
    }

    @Override
    public void onWord(String word) {
        // The checked text replaces the content. A task hosted on the fragment, labelled 提交, then
        // runs LeavewordSaveListener in the background and LeavewordSaveTask on success.
        leaveword.setContent(word);
        com.zalvatia.AfFramework.taskExecutor().builder().host(owner, "提交")
            .work(LeavewordSaveListener.create(owner, leaveword))
            .success(LeavewordSaveTask.create(owner, leaveword))
            .start();
    }
}
