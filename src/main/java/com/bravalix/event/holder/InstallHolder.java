/*
 * ResourceHolder subtype adding no state and forwarding its AppUser to the base.
 */
package com.bravalix.event.holder;

import com.bravalix.model.AppUser;

public class InstallHolder extends ResourceHolder {

    public InstallHolder(AppUser appUser) {
        super(appUser);
    }
}
