/*
 * Passes a loading flag, fixed at construction, to each PlayerListener it is given through
 * onLoadingChanged.
 */
package app.playback.presenter;

public final class BooleanPlayerConsumer implements java8.util.function.Consumer {
    public final boolean isLoading;

    public BooleanPlayerConsumer(boolean z) {
        this.isLoading = z;
    }

    @Override
    public final void accept(Object obj) {
        ((PlayerListener) obj).onLoadingChanged(this.isLoading);
    }
}
