/*
 * Stateless consumer that casts its argument to an AdFragmentListener and calls onAdFinished;
 * ErrorListener and PendingValueRunnable use its INSTANCE.
 */
package app.ads.ui;

public final class PlaybackShowConsumer implements java8.util.function.Consumer {
    public static final PlaybackShowConsumer INSTANCE = new PlaybackShowConsumer();

    @Override
    public final void accept(Object obj) {
        ((AdFragment.AdFragmentListener) obj).onAdFinished();
    }
}
