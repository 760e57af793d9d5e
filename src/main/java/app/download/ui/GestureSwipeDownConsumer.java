package app.download.ui;

import app.playback2.SimplePlaybackFragment;

public final class GestureSwipeDownConsumer implements j.a.j0.d {

    public static final GestureSwipeDownConsumer instance = new GestureSwipeDownConsumer();

    @Override
    public final void accept(Object o) {
        // The argument must be a SimplePlaybackFragment; swiping down logs the gesture, then
        // collapses the player.
        SimplePlaybackFragment fragment = (SimplePlaybackFragment) o;
        t.a.a.d.a("Gesture Swipe Down", new Object[0]);
        fragment.collapsePlayer();
    }

}
