package app.playback.presenter;

/**
 * Media session play: resumes the presenter it receives, as the notification's play action does.
 */
public final class RecyclerMapper implements java8.util.function.Consumer {
    public static final RecyclerMapper instance = new RecyclerMapper();

    @Override
    public final void accept(Object obj) {
        ((PlaybackPresenter) obj).handleIntentAction("com.prinorix.playback.play");
    }
}
