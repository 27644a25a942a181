/*
 * ResourceHolder subtype that adds nothing and passes its AppUser straight to the base.
 */
package com.bravalix.event.holder;

import com.bravalix.model.AppUser;

public class BackgroundHolder extends ResourceHolder {

    public BackgroundHolder(AppUser appUser) {
        super(appUser);
    }
}
