package app.analytics;

/**
 * Reports when a viewing session starts and ends.
 */
public interface SessionTracker {

    void trackSessionStart();

    void trackSessionEnd();
}
