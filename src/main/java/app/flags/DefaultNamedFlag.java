/*
 * Immutable flag value that holds a name and an enabled state, and returns them through the
 * NamedFlag queries.
 */
package app.flags;

/**
 * Default implementation for managing flag data.
 * @see NamedFlag
 */
public final class DefaultNamedFlag implements NamedFlag {
    public final String name;
    public final boolean enabled;

    /**
     * flagKey is accepted but not stored, so it has no effect on either getter.
     */
    public DefaultNamedFlag(final String name,
                            @SuppressWarnings("unused") final String flagKey,
                            final boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String getName() {
        return name;
    }
}
