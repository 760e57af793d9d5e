package app.download.ui;

import app.playback2.SimplePlaybackFragment;

public final class GesturePinchInConsumer implements j.a.j0.d {

    public static final GesturePinchInConsumer instance = new GesturePinchInConsumer();

    @Override
    public final void accept(Object o) {
        // The argument must be a SimplePlaybackFragment; pinching in logs the gesture, then
        // collapses the player.
        SimplePlaybackFragment fragment = (SimplePlaybackFragment) o;
        t.a.a.d.a("Gesture Pinch In", new Object[0]);
        fragment.collapsePlayer();
    }

}
