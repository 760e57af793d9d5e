package app.ui.common;

/**
 * The playback screen's gesture side: a screen that can shrink to its mini player takes the
 * minimize request that a pinch or the controls' minimize button makes.
 */
public final class GestureHelper {

    private GestureHelper() {
    }

    /**
     * Told when the viewer asks to minimize the player.
     */
    public interface Listener {
        void onMinimizeRequested();
    }
}
