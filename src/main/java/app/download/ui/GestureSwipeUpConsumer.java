/*
 * Shared consumer for a swipe-up gesture: casts the argument to SimplePlaybackFragment, logs a
 * debug line, then expands the player.
 */
package app.download.ui;

import app.playback2.SimplePlaybackFragment;

public final class GestureSwipeUpConsumer implements java8.util.function.Consumer {

    public static final GestureSwipeUpConsumer instance = new GestureSwipeUpConsumer();

    @Override
    public final void accept(Object o) {
        SimplePlaybackFragment fragment = (SimplePlaybackFragment) o;
        timber.log.Timber.d("Gesture Swipe Up", new Object[0]);
        fragment.expandPlayer();
    }

}
