/*
 * Lists a leave word followed by its replies, both fetched by the id from subject(). The action
 * opens AddContentActivity with that id as EXTRA_LEAVEWORD, which makes that screen post a reply.
 */
package com.bravalix.activity;

import android.content.Intent;
import android.view.View;

import com.bravalix.model.LeaveWord;

import java.util.ArrayList;
import java.util.List;

/**
 * A leave word (its id is EXTRA_DATA) and its replies; the action writes a reply.
 */
public class AvLeaveWordReplysActivity extends MyLeaveWordActivity {

    @Override
    protected List<LeaveWord> load() throws Exception {
        LeaveWord leaveword = leaveWordService.get(subject());
        List<LeaveWord> all = new ArrayList<>();
        // The leave word itself comes first, so the list opens with what the replies answer.
        all.add(leaveword);
        all.addAll(leaveWordService.getReplies(leaveword));
        return all;
    }

    /**
     * Left empty, so tapping a row does nothing.
     */
    @Override
    protected void onItem(LeaveWord item) {
    }

    @Override
    protected String action() {
        return "回复";
    }

    @Override
    public void onAction(View view) {
        new ScreenIntentBuilder(this, AddContentActivity_.class).extra("EXTRA_LEAVEWORD", subject()).startForResult(10);
    }

    void onReplyResult(int resultCode, Intent data) {
        onWritten(resultCode);
    }
}
