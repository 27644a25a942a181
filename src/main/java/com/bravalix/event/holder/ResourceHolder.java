package com.bravalix.event.holder;

import com.bravalix.model.AppUser;

/**
 * Base holder; the AppUser passed here is kept in resource.
 */
public class ResourceHolder {

    public ResourceHolder(AppUser user) {
        this.resource = user;
    }

    public AppUser resource;
}
