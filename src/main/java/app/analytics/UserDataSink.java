package app.analytics;

/**
 * An interface that represents a data sink that takes in user data.
 */
public interface UserDataSink {
}
