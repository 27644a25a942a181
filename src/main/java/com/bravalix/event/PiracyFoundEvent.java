/*
 * Event named "App_Find_Piracy_Event", returning an empty string as its tag.
 */
package com.bravalix.event;

public class PiracyFoundEvent implements Event {

    @Override
    public String getEventName() {
        return "App_Find_Piracy_Event";
    }

    @Override
    public String getEventTag() {
        return "";
    }
}
