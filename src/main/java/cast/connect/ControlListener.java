package cast.connect;

/**
 * Follows the app's own playback for a cast session that mirrors it.
 */
public interface ControlListener {

    /**
     * The app's player moved to this position, in milliseconds.
     */
    void onVideoPositionChanged(long position);
}
