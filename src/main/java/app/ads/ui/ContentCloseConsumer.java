/*
 * Stateless consumer that casts its argument to an AdFragmentListener and calls onAdClosed.
 */
package app.ads.ui;

public final class ContentCloseConsumer implements java8.util.function.Consumer {
    public static final ContentCloseConsumer INSTANCE = new ContentCloseConsumer();

    @Override
    public final void accept(Object obj) {
        ((AdFragment.AdFragmentListener) obj).onAdClosed();
    }
}
