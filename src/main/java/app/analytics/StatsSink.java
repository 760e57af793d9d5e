package app.analytics;

/**
 * An interface that represents a sink for stats collection.
 */
public interface StatsSink {
}
