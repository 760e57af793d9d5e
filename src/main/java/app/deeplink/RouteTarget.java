package app.deeplink;

/**
 * Marker interface for local routing.
 */
public interface RouteTarget {
}
