/*
 * Lists the leave words from leaveWordService, each line showing the sender's nickname and
 * content. A tap opens that leave word's replies for a result under request code 1000.
 */
package com.bravalix.activity;

import com.bravalix.model.LeaveWord;
import com.bravalix.service.LeaveWordService_;

import java.util.List;

/**
 * The leave words on the logged-in user's page; a tap opens a leave word's replies.
 */
public class MyLeaveWordActivity extends ListBaseActivity<LeaveWord> {

    LeaveWordService_ leaveWordService;

    @Override
    protected List<LeaveWord> load() throws Exception {
        return leaveWordService.getLeaveWords();
    }

    @Override
    protected CharSequence text(LeaveWord item) {
        return said(item.getInitiator(), item.getContent());
    }

    @Override
    protected void onItem(LeaveWord item) {
        AvLeaveWordReplysActivity_.intent(this).extra("EXTRA_DATA", item.getObjectId()).startForResult(1000);
    }

    /**
     * Hands the replies screen's result to onWritten, which refreshes the list only on RESULT_OK.
     */
    void onLeaveWordResult(int resultCode) {
        onWritten(resultCode);
    }
}
