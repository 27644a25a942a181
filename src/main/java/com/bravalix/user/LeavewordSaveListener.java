/*
 * Background work that saves a submitted message through ReplyQuery together with the fragment's
 * reply target.
 */
package com.bravalix.user;

import com.bravalix.domain.ReplyQuery;
import com.bravalix.model.LeaveWord;

final class LeavewordSaveListener implements com.zalvatia.b.e.b.Work {

    private final LeavewordFragment owner;
    private final LeaveWord leaveword;

    private LeavewordSaveListener(LeavewordFragment owner, LeaveWord leaveword) {
        this.owner = owner;
        this.leaveword = leaveword;
    }

    public static com.zalvatia.b.e.b.Work create(LeavewordFragment owner, LeaveWord leaveword) {
        return new LeavewordSaveListener(owner, leaveword);
    }

    @Override
    public void run() {
        // replyTarget is read from the fragment when run() executes, not when this object is
        // created.
        ReplyQuery.saveReply(leaveword, owner.replyTarget);
    }
}
