package app.flags;

/**
 * A small contract exposing basic query data about flags.
 */
public interface NamedFlagView {
    /**
     * Query to determine if this flag is enabled.
     * @return True if enabled, false otherwise.
     */
    boolean isEnabled();

    /**
     * Query for the name of this flag.
     * @return The name for this flag.
     */
    String getName();
}
