package app.core.analytics;

/**
 * The app-wide preferences that the component container hands out.
 */
public interface AppPrefs {
}
