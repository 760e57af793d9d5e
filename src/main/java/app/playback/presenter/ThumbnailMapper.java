package app.playback.presenter;

/**
 * Media session fast forward: moves the presenter it receives one seek step forward.
 */
public final class ThumbnailMapper implements java8.util.function.Consumer {
    public static final ThumbnailMapper instance = new ThumbnailMapper();

    @Override
    public final void accept(Object obj) {
        ((PlaybackPresenter) obj).handleIntentAction("com.prinorix.playback.fast_forward");
    }
}
