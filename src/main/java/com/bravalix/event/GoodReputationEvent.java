/*
 * Event whose name is "App_Poetry_Good_Reputation_Event" and whose tag is an empty string.
 */
package com.bravalix.event;

public class GoodReputationEvent implements Event {

    @Override
    public String getEventName() {
        return "App_Poetry_Good_Reputation_Event";
    }

    @Override
    public String getEventTag() {
        return "";
    }
}
