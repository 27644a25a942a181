package com.bravalix.activity;

import com.bravalix.domain.MessageQuery;
import com.bravalix.model.Message;
import com.bravalix.service.UserService;

import java.util.List;

/**
 * The logged-in user's messages; a tap marks one read and opens the poem's comments or the leave
 * word's replies that it tells of.
 */
public class MessageBaseActivity extends ListBaseActivity<Message> {

    UserService userService;

    @Override
    protected List<Message> load() throws Exception {
        return userService.getMessages();
    }

    @Override
    protected CharSequence text(Message item) {
        return said(item.getInitiator(), item.getContent());
    }

    @Override
    protected void onItem(Message item) {
        MessageQuery.markRead(item);
        comments(item.getPoetry());
        if (item.getLeaveword() != null) {
            AvLeaveWordReplysActivity_.intent(this).extra("EXTRA_DATA", item.getLeaveword().getObjectId()).start();
        }
    }
}
