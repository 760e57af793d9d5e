/*
 * Stateless consumer that casts its argument to PlayerControls and stops it; any other argument
 * type throws ClassCastException.
 */
package app.columns;

import app.playback.control.PlayerControls;

import java8.util.function.Consumer;

/**
 * Stops the given player.
 */
public final class FeedRefreshConsumer implements Consumer {
    /**
     * One shared instance is enough because the class keeps no state.
     */
    public static final FeedRefreshConsumer INSTANCE = new FeedRefreshConsumer();

    @Override
    public void accept(Object playerControls) {
        ((PlayerControls) playerControls).stop();
    }
}
