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

    /**
     * True for the full screen format; anything that is not a format number gives false.
     */
    public static boolean isFullScreen(Object format) {
        return format instanceof Integer && (Integer) format == FULL;
    }
}
