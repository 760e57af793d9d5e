package app.analytics;

/**
 * An interface that represents a data sink that takes in event data.
 */
public interface EventSink {
}
