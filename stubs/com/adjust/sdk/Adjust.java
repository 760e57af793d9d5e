/*
 * Stand-in for the Adjust attribution SDK, which no registry serves. It keeps what the app hands it and sends
 * nothing anywhere; only the members the app calls are here.
 */
package com.adjust.sdk;

public final class Adjust {

    private static AdjustConfig config;

    private Adjust() {
    }

    /** Keeps the configuration; events are accepted only after this. */
    public static void initSdk(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    /** Drops the event; before initSdk it is ignored as the SDK would. */
    public static void trackEvent(AdjustEvent event) {
        if (config != null && event != null) {
            android.util.Log.d("Adjust", "event " + event.eventToken);
        }
    }
}
