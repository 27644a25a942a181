package com.bravalix.event.holder;

import com.bravalix.model.AppUser;

/**
 * Base holder; the AppUser passed here is kept in user.
 */
public class ResourceHolder {

    public ResourceHolder(AppUser user) {
        this.user = user;
    }

    public AppUser user;
}
