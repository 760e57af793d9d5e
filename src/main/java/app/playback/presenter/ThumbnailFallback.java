package app.playback.presenter;

/**
 * Media session rewind: moves the presenter it receives one seek step back.
 */
public final class ThumbnailFallback implements java8.util.function.Consumer {
    public static final ThumbnailFallback instance = new ThumbnailFallback();

    @Override
    public final void accept(Object obj) {
        ((PlaybackPresenter) obj).handleIntentAction("com.prinorix.playback.fast_backward");
    }
}
