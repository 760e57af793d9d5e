package app.media.util;

/**
 * Holds the directory that recorded and trimmed videos are written to. AppBootstrap fills it at
 * start (the external files directory when mounted, else the internal one); it stays null when
 * neither is available.
 */
public final class e_2 {

    public static String a_4;

    private e_2() {
    }

    /**
     * The output directory, or null when none was found.
     */
    public static String d() {
        return a_4;
    }
}
