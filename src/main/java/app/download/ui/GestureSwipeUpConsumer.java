package app.download.ui;

import app.playback2.SimplePlaybackFragment;

public final class GestureSwipeUpConsumer implements j.a.j0.d {

    public static final GestureSwipeUpConsumer instance = new GestureSwipeUpConsumer();

    @Override
    public final void accept(Object o) {
        // The argument must be a SimplePlaybackFragment; swiping up logs the gesture, then expands
        // the player.
        SimplePlaybackFragment fragment = (SimplePlaybackFragment) o;
        t.a.a.d.a("Gesture Swipe Up", new Object[0]);
        fragment.expandPlayer();
    }

}
