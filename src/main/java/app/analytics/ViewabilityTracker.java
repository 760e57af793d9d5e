package app.analytics;

/**
 * An interface that represents a data sink that takes in viewability data.
 */
public interface ViewabilityTracker {
}
