/*
 * Stand-in for the Kochava attribution SDK, which no registry serves. It keeps what the app hands it and sends
 * nothing anywhere; only the members the app calls are here.
 */
package com.kochava.tracker;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import tracker.log.LogLevel;

public final class Tracker {

    private static final Tracker INSTANCE = new Tracker();

    public String appGuid;
    public LogLevel logLevel = LogLevel.INFO;
    public final Map<String, String> identityLinks = new LinkedHashMap<>();

    public static Tracker getInstance() {
        return INSTANCE;
    }

    public void startWithAppGuid(Context context, String guid) {
        appGuid = guid;
    }

    public void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    public void registerIdentityLink(String name, String value) {
        identityLinks.put(name, value);
    }

    public boolean isStarted() {
        return appGuid != null;
    }
}
