/*
 * Shared consumer for a pinch-up gesture: casts the argument to SimplePlaybackFragment, logs a
 * debug line, then expands the player.
 */
package app.download.ui;

import app.playback2.SimplePlaybackFragment;

public final class GesturePinchUpConsumer implements java8.util.function.Consumer {

    public static final GesturePinchUpConsumer instance = new GesturePinchUpConsumer();

    @Override
    public final void accept(Object o) {
        SimplePlaybackFragment fragment = (SimplePlaybackFragment) o;
        timber.log.Timber.d("Gesture Pinch Up", new Object[0]);
        fragment.expandPlayer();
    }

}
