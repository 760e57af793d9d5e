package app.flags;

/**
 * A public contract that provides query access to flags.
 * {@see DefaultNamedFlag}
 */
public interface NamedFlag {

    /**
     * Returns if this flag is enabled.
     * @return True if enabled, false otherwise.
     */
    boolean isEnabled();

    /**
     * Returns the flag name.
     * @return The name of the flag.
     */
    String getName();
}
