package app.ads.ui;

public final class PlaybackShowConsumer implements j.a.j0.d {
    public static final PlaybackShowConsumer INSTANCE = new PlaybackShowConsumer();

    @Override
    public final void accept(Object obj) {
        ((AdFragment.AdFragmentListener) obj).onAdFinished();
    }
}
