/*
 * Background work that records, through VisitorDomain, a visit by the current user to the user
 * whose profile is shown; owner.user must be set first, which onViewCreated does before queuing
 * it.
 */
package com.bravalix.user;

import com.bravalix.domain.UserDomain;
import com.bravalix.domain.VisitorDomain;

final class RefreshUserListener implements com.zalvatia.b.e.b.Work {

    private final UserHomeFragment owner;

    private RefreshUserListener(UserHomeFragment owner) {
        this.owner = owner;
    }

    public static com.zalvatia.b.e.b.Work create(UserHomeFragment owner) {
        return new RefreshUserListener(owner);
    }

    @Override
    public void run() {
        VisitorDomain.recordVisit(owner.user, UserDomain.fetchCurrentUser());
    }
}
