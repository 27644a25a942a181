/*
 * Concrete AbstractLocalEvent that only forwards its AppUser to the base class.
 */
package com.bravalix.event;

import com.bravalix.model.AppUser;

public class LocalEvent extends AbstractLocalEvent {

    public LocalEvent(AppUser user) {
        super(user);
    }
}
