package com.bravalix.event;

import com.bravalix.model.AppUser;

/**
 * Base for local events; kind holds the AppUser given at construction.
 */
public abstract class AbstractLocalEvent {

    public AppUser kind;

    public AbstractLocalEvent(AppUser user) {
        kind = user;
    }
}
