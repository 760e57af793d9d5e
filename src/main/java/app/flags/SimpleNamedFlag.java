package app.flags;

/**
 * Default implementation of {@link NamedFlagView}.
 */
public final class SimpleNamedFlag implements NamedFlagView {
    /**
     * Both fields are final, so an instance's state is fixed after construction.
     */
    public final boolean enabled;
    public final String name;

    /**
     * Construct from basic data.
     * @param name The name of the flag.
     * @param flagKey Unused.
     * @param enabled True or false if the flag is enabled.
     */
    public SimpleNamedFlag(final String name,
                           @SuppressWarnings("unused") final String flagKey,
                           final boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * @see NamedFlagView#getName()
     */
    @Override
    public String getName() {
        return name;
    }
}
