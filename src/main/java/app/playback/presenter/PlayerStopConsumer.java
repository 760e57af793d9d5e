package app.playback.presenter;

/**
 * Tells each listener playback stopped.
 */
public final class PlayerStopConsumer implements j.a.j0.d {
    public static final PlayerStopConsumer instance = new PlayerStopConsumer();

    @Override
    public final void accept(Object obj) {
        ((PlayerListener) obj).onStop();
    }
}
