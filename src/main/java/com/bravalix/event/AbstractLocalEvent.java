package com.bravalix.event;

import com.bravalix.model.AppUser;

/**
 * Base for local events; user holds the AppUser given at construction.
 */
public abstract class AbstractLocalEvent {

    public AppUser user;

    public AbstractLocalEvent(AppUser user) {
        this.user = user;
    }
}
