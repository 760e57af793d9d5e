/*
 * Shared stateless consumer that tells a PlayerListener playback has stopped by calling onStop.
 */
package app.playback.presenter;

public final class PlayerStopConsumer implements java8.util.function.Consumer {
    public static final PlayerStopConsumer instance = new PlayerStopConsumer();

    @Override
    public final void accept(Object obj) {
        ((PlayerListener) obj).onStop();
    }
}
