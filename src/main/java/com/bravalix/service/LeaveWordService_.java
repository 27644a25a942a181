/*
 * Thin wrapper over ReplyQuery for the older screens. Every list reads only
 * ListService.FIRST_PAGE. The user's own list and replying both go through UserService.requireUser
 * first, so a guest gets an error meant for the user rather than a query.
 */
package com.bravalix.service;

import android.content.Context;

import com.avos.avoscloud.AVException;
import com.bravalix.domain.ReplyQuery;
import com.bravalix.model.LeaveWord;

import java.util.List;

/**
 * The leave words on the logged-in user's page, one leave word and its replies, replying.
 */
public class LeaveWordService_ {

    public static LeaveWordService_ getInstance_(Context context) {
        return new LeaveWordService_();
    }

    public List<LeaveWord> getLeaveWords() {
        return ReplyQuery.listByUser(UserService.requireUser(), ListService.FIRST_PAGE);
    }

    public LeaveWord get(String id) throws AVException {
        return ReplyQuery.findById(id);
    }

    /**
     * Returns the replies to the given leave word, not the leave word itself.
     */
    public List<LeaveWord> getReplies(LeaveWord leaveword) {
        return ReplyQuery.listReplies(leaveword, ListService.FIRST_PAGE);
    }

    public void reply(LeaveWord leaveword, String text) {
        // The new reply names the leave word it answers, and saveReply also receives that leave
        // word.
        ReplyQuery.saveReply(new LeaveWord(UserService.requireUser(), leaveword, text), leaveword);
    }
}
