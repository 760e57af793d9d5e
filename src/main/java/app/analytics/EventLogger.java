package app.analytics;

/**
 * Logs analytics events named by string resources, with or without one parameter.
 */
public interface EventLogger {

    void trackEventResource(int stringResource);

    void trackEventWithParam(int stringResource, String key, String value);
}
