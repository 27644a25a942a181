/*
 * Event named "App_Ad_Removed_Event", with an empty string as its tag.
 */
package com.bravalix.event;

public class AdRemovedEvent implements Event {

    @Override
    public String getEventName() {
        return "App_Ad_Removed_Event";
    }

    @Override
    public String getEventTag() {
        return "";
    }
}
