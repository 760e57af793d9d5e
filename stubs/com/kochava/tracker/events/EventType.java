/*
 * Stand-in for the Kochava attribution SDK, which no registry serves. It keeps what the app hands it and sends
 * nothing anywhere; only the members the app calls are here.
 */
package com.kochava.tracker.events;

public enum EventType {
    REGISTRATION_COMPLETE("Registration Complete"),
    START_TRIAL("Start Trial"),
    SUBSCRIBE("Subscribe"),
    PURCHASE("Purchase");

    public final String eventName;

    EventType(String eventName) {
        this.eventName = eventName;
    }
}
