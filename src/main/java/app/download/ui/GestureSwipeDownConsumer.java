/*
 * Shared consumer for a swipe-down gesture: casts the argument to SimplePlaybackFragment, logs a
 * debug line, then collapses the player.
 */
package app.download.ui;

import app.playback2.SimplePlaybackFragment;

public final class GestureSwipeDownConsumer implements java8.util.function.Consumer {

    public static final GestureSwipeDownConsumer instance = new GestureSwipeDownConsumer();

    @Override
    public final void accept(Object o) {
        SimplePlaybackFragment fragment = (SimplePlaybackFragment) o;
        timber.log.Timber.d("Gesture Swipe Down", new Object[0]);
        fragment.collapsePlayer();
    }

}
