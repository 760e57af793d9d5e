package tracker.attribution;

/**
 * Where the tracker keeps the install attribution it received.
 */
public interface AttributionStore {
}
