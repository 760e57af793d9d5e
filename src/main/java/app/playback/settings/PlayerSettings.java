package app.playback.settings;

/**
 * Settings of the player's transport actions.
 */
public final class PlayerSettings {

    /**
     * How far, in milliseconds, the fast forward and rewind actions move playback.
     */
    public static final long seekStep = 15000L;

    private PlayerSettings() {
    }
}
