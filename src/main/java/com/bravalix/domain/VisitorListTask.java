/*
 * Fetches one page of Visitor rows in which the given user is the visitor, latest visit first,
 * with the visited users included.
 */
package com.bravalix.domain;

import com.zalvatia.util.Paging;
import com.avos.avoscloud.AVQuery;
import com.bravalix.model.AppUser;
import com.bravalix.model.Visitor;

final class VisitorListTask implements QueryBase.Task {

    private final Paging paging;
    private final AppUser user;

    private VisitorListTask(Paging paging, AppUser user) {
        this.paging = paging;
        this.user = user;
    }

    public static QueryBase.Task create(Paging paging, AppUser user) {
        return new VisitorListTask(paging, user);
    }

    @Override
    public Object call() throws Exception {
        AVQuery<Visitor> query = VisitorDomain.queryOf(Visitor.class);
        query.limit(paging.getLimit());
        query.setSkip(paging.getSkip());
        // Filters on the Visitor field, the reverse of VisitedListTask, so the rows are the
        // profiles this user has viewed.
        query.whereEqualTo(Visitor.Visitor, user);
        query.addDescendingOrder(Visitor.VisitTime);
        query.include(Visitor.User);
        return query.find();
    }
}
