package app.media;

/**
 * Marker interface with no methods.
 */
public interface MarkerInterface {
}
