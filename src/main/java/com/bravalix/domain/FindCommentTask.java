/*
 * Finds the first POETRYCOMMENT message that matches recipient, initiator and poem together;
 * MessageQuery.findComment builds it with its arguments in a different order.
 */
package com.bravalix.domain;

import com.avos.avoscloud.AVQuery;
import com.bravalix.model.AppUser;
import com.bravalix.model.Message;
import com.bravalix.model.Poetry;

final class FindCommentTask implements QueryBase.Task {
    private final AppUser user;
    private final AppUser poster;
    private final Poetry poetry;

    private FindCommentTask(AppUser user, AppUser poster, Poetry poetry) {
        this.user = user;
        this.poster = poster;
        this.poetry = poetry;
    }

    public static QueryBase.Task create(AppUser user, AppUser poster, Poetry poetry) {
        return new FindCommentTask(user, poster, poetry);
    }

    @Override
    public Object call() throws Exception {
        AVQuery query = CloudBase.queryOf(Message.class);
        // Type is stored as the enum's ordinal, so reordering MessageType constants would change
        // which records match.
        query.whereEqualTo("Type", Message.MessageType.POETRYCOMMENT.ordinal());
        query.whereEqualTo("User", user);
        query.whereEqualTo("Initiator", poster);
        query.whereEqualTo("Poetry", poetry);
        return query.getFirst();
    }
}
