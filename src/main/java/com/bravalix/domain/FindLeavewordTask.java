/*
 * Looks up the LEAVEWORD message addressed to a user from one partner and returns the first match.
 * MessageQuery.sendLeaveword uses it to choose between updating a message and creating one.
 */
package com.bravalix.domain;

import com.avos.avoscloud.AVQuery;
import com.bravalix.model.AppUser;
import com.bravalix.model.Message;

final class FindLeavewordTask implements QueryBase.Task {
    private final AppUser user;
    private final AppUser partner;

    private FindLeavewordTask(AppUser user, AppUser partner) {
        this.user = user;
        this.partner = partner;
    }

    public static QueryBase.Task create(AppUser user, AppUser partner) {
        return new FindLeavewordTask(user, partner);
    }

    @Override
    public Object call() throws Exception {
        AVQuery query = CloudBase.queryOf(Message.class);
        query.whereEqualTo("User", user);
        query.whereEqualTo("Initiator", partner);
        query.whereEqualTo("Type", Message.MessageType.LEAVEWORD.ordinal());
        return query.getFirst();
    }
}
