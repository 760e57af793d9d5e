package app.analytics;

/**
 * The app's analytics: events and viewing sessions. {@link FirebaseTracker} is the one the app
 * builds.
 */
public interface AnalyticsTracker extends EventLogger, SessionTracker {
}
