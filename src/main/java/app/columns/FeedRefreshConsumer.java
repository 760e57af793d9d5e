package app.columns;

import app.playback.control.PlayerControls;

import j.a.j0.d;

/**
 * Stops the given player.
 */
public final class FeedRefreshConsumer implements d {
    /**
     * Stateless, so one shared instance serves all callers.
     */
    public static final FeedRefreshConsumer instance = new FeedRefreshConsumer();

    @Override
    public void accept(Object playerControls) {
        ((PlayerControls) playerControls).stop();
    }
}
