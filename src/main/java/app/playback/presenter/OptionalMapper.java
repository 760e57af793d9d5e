package app.playback.presenter;

/**
 * Media session pause: pauses the presenter it receives, as the notification's pause action does.
 */
public final class OptionalMapper implements java8.util.function.Consumer {
    public static final OptionalMapper instance = new OptionalMapper();

    @Override
    public final void accept(Object obj) {
        ((PlaybackPresenter) obj).handleIntentAction("com.prinorix.playback.pause");
    }
}
