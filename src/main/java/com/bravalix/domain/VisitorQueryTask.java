/*
 * Finds the Visitor row linking the visited user and the visitor; recordVisit treats a null result
 * as a first visit.
 */
package com.bravalix.domain;

import com.avos.avoscloud.AVQuery;
import com.bravalix.model.AppUser;
import com.bravalix.model.Visitor;

final class VisitorQueryTask implements QueryBase.Task {

    private final AppUser user;
    private final AppUser visitor;

    private VisitorQueryTask(AppUser user, AppUser visitor) {
        this.user = user;
        this.visitor = visitor;
    }

    public static QueryBase.Task create(AppUser user, AppUser visitor) {
        return new VisitorQueryTask(user, visitor);
    }

    @Override
    public Object call() throws Exception {
        AVQuery<Visitor> query = VisitorDomain.queryOf(Visitor.class);
        query.whereEqualTo(Visitor.User, user);
        query.whereEqualTo(Visitor.Visitor, visitor);
        // Both equality filters must hold, and only the first matching row is returned, even if
        // the pair has more than one.
        return query.getFirst();
    }
}
