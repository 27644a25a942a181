/*
 * Fetches one page of Visitor rows whose User field is the given user, most recent visit first,
 * with each row's visitor included.
 */
package com.bravalix.domain;

import com.zalvatia.util.Paging;
import com.avos.avoscloud.AVQuery;
import com.bravalix.model.AppUser;
import com.bravalix.model.Visitor;

final class VisitedListTask implements QueryBase.Task {

    private final Paging paging;
    private final AppUser user;

    private VisitedListTask(Paging paging, AppUser user) {
        this.paging = paging;
        this.user = user;
    }

    public static QueryBase.Task create(Paging paging, AppUser user) {
        return new VisitedListTask(paging, user);
    }

    @Override
    public Object call() throws Exception {
        AVQuery<Visitor> query = VisitorDomain.queryOf(Visitor.class);
        query.limit(paging.getLimit());
        query.setSkip(paging.getSkip());
        query.whereEqualTo(Visitor.User, user);
        // Ordered by VisitTime, which recordVisit moves forward on repeat visits, rather than by
        // creation time, so a returning visitor moves to the top.
        query.addDescendingOrder(Visitor.VisitTime);
        query.include(Visitor.Visitor);
        return query.find();
    }
}
