package app.core.analytics;

/**
 * A service that shares content to a social network.
 */
public interface ShareService {
}
