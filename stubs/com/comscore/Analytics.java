/*
 * Stand-in for the comScore analytics SDK, which no registry serves. It keeps what the app hands it and sends
 * nothing anywhere; only the members the app calls are here.
 */
package com.comscore;

import android.content.Context;

import java.util.Map;

public final class Analytics {

    private static final Configuration CONFIGURATION = new Configuration();
    private static Context context;

    private Analytics() {
    }

    public static Configuration getConfiguration() {
        return CONFIGURATION;
    }

    /** Remembers the application context; nothing is measured or sent. */
    public static void start(Context appContext) {
        context = appContext;
    }

    /** Accepts a view event and drops it. */
    public static void notifyViewEvent(Map<String, String> labels) {
        android.util.Log.d("comScore", "view event " + labels);
    }

    /** The publisher clients and the application name the app configured. */
    public static final class Configuration {
        public final java.util.List<PublisherConfiguration> clients = new java.util.ArrayList<>();
        public String applicationName;

        public void addClient(PublisherConfiguration configuration) {
            clients.add(configuration);
        }

        public void setApplicationName(String name) {
            applicationName = name;
        }
    }
}
