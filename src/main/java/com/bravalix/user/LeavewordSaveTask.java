/*
 * Success step after a message is saved: it hides and empties the input, then either opens the
 * answered message's replies or puts the new message at the top of the list.
 */
package com.bravalix.user;

import com.bravalix.kernel.R;
import com.bravalix.model.LeaveWord;
import com.bravalix.util.KeyValueStore;

final class LeavewordSaveTask implements Runnable {

    private final LeavewordFragment owner;
    private final LeaveWord leaveword;

    private LeavewordSaveTask(LeavewordFragment owner, LeaveWord leaveword) {
        this.owner = owner;
        this.leaveword = leaveword;
    }

    public static Runnable create(LeavewordFragment owner, LeaveWord leaveword) {
        return new LeavewordSaveTask(owner, leaveword);
    }

    @Override
    public void run() {
        // 清空表单
        owner.hideInput();
        owner.query(Integer.valueOf(R.id.ful_input), new int[0]).text("");
        // A reply opens LeavewordRepliesFragment for its target and is not added here; a new
        // message is inserted at position 0 without a reload.
        if (owner.replyTarget != null) {
            KeyValueStore.startFragment(owner, LeavewordRepliesFragment.class, "EXTRA_DATA",
                    owner.replyTarget);
            return;
        }
        owner.itemsAdapter.add(0, leaveword);
    }
}
