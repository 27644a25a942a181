/*
 * Finds the poetry-comment message a user started on a poem, addressed to the poem's owner. Unlike
 * FindCommentTask, the recipient comes from poetry.getUser(), so the poem must have its User set.
 */
package com.bravalix.domain;

import com.avos.avoscloud.AVQuery;
import com.bravalix.model.AppUser;
import com.bravalix.model.Message;
import com.bravalix.model.Poetry;

final class FindPoetryCommentTask implements QueryBase.Task {
    private final Poetry poetry;
    private final AppUser user;

    private FindPoetryCommentTask(Poetry poetry, AppUser user) {
        this.poetry = poetry;
        this.user = user;
    }

    public static QueryBase.Task create(Poetry poetry, AppUser user) {
        return new FindPoetryCommentTask(poetry, user);
    }

    @Override
    public Object call() throws Exception {
        AVQuery query = CloudBase.queryOf(Message.class);
        query.whereEqualTo("Type", Message.MessageType.POETRYCOMMENT.ordinal());
        query.whereEqualTo("User", poetry.getUser());
        query.whereEqualTo("Initiator", user);
        query.whereEqualTo("Poetry", poetry);
        return query.getFirst();
    }
}
