package app.playback.presenter;

/**
 * The player's home action: the listener releases the playback screen.
 */
public final class HomePressedConsumer implements java8.util.function.Consumer {
    public static final HomePressedConsumer instance = new HomePressedConsumer();

    @Override
    public final void accept(Object obj) {
        ((PlayerListener) obj).onRelease();
    }
}
