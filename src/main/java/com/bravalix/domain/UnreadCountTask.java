/*
 * Counts a user's unread messages, the Message records addressed to that user whose Count is above
 * zero. A message with Count 3 adds one to the result, not three.
 */
package com.bravalix.domain;

import com.avos.avoscloud.AVQuery;
import com.bravalix.model.AppUser;
import com.bravalix.model.Message;

final class UnreadCountTask implements QueryBase.Task {
    private final AppUser user;

    private UnreadCountTask(AppUser user) {
        this.user = user;
    }

    public static QueryBase.Task create(AppUser user) {
        return new UnreadCountTask(user);
    }

    @Override
    public Object call() throws Exception {
        AVQuery query = CloudBase.queryOf(Message.class);
        query.whereEqualTo("User", user);
        query.whereGreaterThan("Count", 0);
        return query.count();
    }
}
