package app.analytics;

/**
 * Tells whether the user is opted out of tracking.
 */
public interface TrackingOptOut {

    boolean isOptedOut();
}
