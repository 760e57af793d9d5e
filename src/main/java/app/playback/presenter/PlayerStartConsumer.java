/*
 * Shared stateless consumer that starts a PlaybackServiceImpl, for Optional ifPresent-style calls;
 * other inputs fail the cast.
 */
package app.playback.presenter;

import com.prinorix.playback.helpers.PlaybackServiceImpl;

public final class PlayerStartConsumer implements java8.util.function.Consumer {
    public static final PlayerStartConsumer instance = new PlayerStartConsumer();

    @Override
    public final void accept(Object obj) {
        ((PlaybackServiceImpl) obj).start();
    }
}
