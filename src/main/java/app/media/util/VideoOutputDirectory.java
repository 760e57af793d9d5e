package app.media.util;

/**
 * Holds the directory that recorded and trimmed videos are written to. AppBootstrap fills it at
 * start (the external files directory when mounted, else the internal one); it stays null when
 * neither is available.
 */
public final class VideoOutputDirectory {

    public static String path;

    private VideoOutputDirectory() {
    }

    /**
     * The output directory, or null when none was found.
     */
    public static String get() {
        return path;
    }
}
