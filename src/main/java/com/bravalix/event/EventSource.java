/*
 * Wraps a Poetry instance and exposes it through the public source field.
 */
package com.bravalix.event;

import com.bravalix.model.Poetry;

public class EventSource {

    public Poetry source;

    public EventSource(Poetry poetry) {
        source = poetry;
    }
}
