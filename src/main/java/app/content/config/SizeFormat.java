package app.content.config;

/**
 * The video size formats of the player settings: 0 is the compact (inline) player, 2 the full
 * screen one.
 */
public final class SizeFormat {

    public static final int COMPACT = 0;
    public static final int FULL = 2;

    private SizeFormat() {
    }

    public static boolean isFullScreen(Integer format) {
        return format != null && format == FULL;
    }
}
