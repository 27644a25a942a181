/*
 * Counts the Visitor rows for the user on the server and brings the user's stored visitor count in
 * line with that number.
 */
package com.bravalix.domain;

import com.avos.avoscloud.AVQuery;
import com.bravalix.model.AppUser;
import com.bravalix.model.Visitor;

final class VisitorCountTask implements QueryBase.Task {

    private final AppUser user;

    private VisitorCountTask(AppUser user) {
        this.user = user;
    }

    public static QueryBase.Task create(AppUser user) {
        return new VisitorCountTask(user);
    }

    @Override
    public Object call() throws Exception {
        AVQuery<Visitor> query = VisitorDomain.queryOf(Visitor.class);
        query.whereEqualTo(Visitor.User, user);
        int count = query.count();
        // For example, with 12 stored and 14 counted, the user is set to 14 and saved; equal
        // values cause no write. The count is returned either way.
        if(count != user.getVisitorCount()){
            user.setVisitorCount(count);
            VisitorDomain.saveUser(user);
        }
        return count;
    }
}
