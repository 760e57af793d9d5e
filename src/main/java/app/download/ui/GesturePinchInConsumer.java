/*
 * Shared consumer for a pinch-in gesture: casts the argument to SimplePlaybackFragment, logs a
 * debug line, then collapses the player.
 */
package app.download.ui;

import app.playback2.SimplePlaybackFragment;

public final class GesturePinchInConsumer implements java8.util.function.Consumer {

    public static final GesturePinchInConsumer instance = new GesturePinchInConsumer();

    @Override
    public final void accept(Object o) {
        SimplePlaybackFragment fragment = (SimplePlaybackFragment) o;
        timber.log.Timber.d("Gesture Pinch In", new Object[0]);
        fragment.collapsePlayer();
    }

}
