package app.analytics;

/**
 * A screen that takes the result of a social sign-in, for example the login form.
 */
public interface AnalyticsListener extends LoginTarget {
}
