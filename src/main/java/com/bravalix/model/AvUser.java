package com.bravalix.model;

/**
 * The app's user under its older names (see AppUser).
 */
public class AvUser extends AppUser {

    public String getPhoto() {
        return getAvatorUrl();
    }

    public String getName() {
        return getNickName();
    }
}
