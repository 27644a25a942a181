// Stand-in for the points SDK's tracking event (com.points, no registry serves it); it is the
// readable name of com.a.a.a_2, so the app's handler of that type receives it.
package com.points.event;

public class TrackEvent extends com.a.a.a_2 {

    public TrackEvent(String eventName) {
        super(eventName, null);
    }

    public TrackEvent(String eventName, String point) {
        super(eventName, point);
    }
}
