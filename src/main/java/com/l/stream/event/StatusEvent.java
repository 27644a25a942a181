/*
 * Named tracking event, optionally carrying an extra point string, with both values passed
 * straight to TrackEvent; AdvertFragment posts these on the event bus.
 */
package com.l.stream.event;

import com.points.event.TrackEvent;

public class StatusEvent extends TrackEvent {

    public StatusEvent(String eventName) {
        super(eventName);
    }

    public StatusEvent(String eventName, String point) {
        super(eventName, point);
    }

}
