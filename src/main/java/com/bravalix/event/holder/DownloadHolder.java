/*
 * ResourceHolder subtype with no members of its own; its AppUser goes to the base constructor.
 */
package com.bravalix.event.holder;

import com.bravalix.model.AppUser;

public class DownloadHolder extends ResourceHolder {

    public DownloadHolder(AppUser appUser) {
        super(appUser);
    }
}
