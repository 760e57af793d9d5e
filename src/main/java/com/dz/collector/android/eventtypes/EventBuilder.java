package com.dz.collector.android.eventtypes;

import com.dz.collector.android.v2.EventMessage;

/**
 * Makes a new event message of a type, stamped with the time it was made.
 */
public final class EventBuilder {

    private EventBuilder() {
    }

    public static EventMessage build(String type) {
        EventMessage message = new EventMessage();
        message.getEventV2().setType(type);
        message.getEventV2().setTimestamp(System.currentTimeMillis());
        return message;
    }
}
