/*
 * Local event that keeps an Attention in request and uses that Attention's user as its base user.
 */
package com.bravalix.event;

import com.bravalix.model.Attention;

public class UserLocalEvent extends AbstractLocalEvent {

    public UserLocalEvent(Attention attention) {
        super(attention.getUser());
        request = attention;
    }

    public Attention request;
}
