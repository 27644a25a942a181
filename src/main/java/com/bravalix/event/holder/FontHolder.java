/*
 * ResourceHolder subtype that only hands its AppUser to the parent constructor.
 */
package com.bravalix.event.holder;

import com.bravalix.model.AppUser;

public class FontHolder extends ResourceHolder {

    public FontHolder(AppUser appUser) {
        super(appUser);
    }
}
