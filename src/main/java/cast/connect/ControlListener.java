package cast.connect;

/**
 * Marker interface with no members.
 */
public interface ControlListener {
}
