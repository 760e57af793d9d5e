/*
 * Sends the presenter's playbackState to a PlayerListener; the state is read when accept runs, not
 * when the consumer is built.
 */
package app.playback.presenter;

public final class PlayerModeConsumer implements java8.util.function.Consumer {
    public final PlaybackPresenter presenter;

    public PlayerModeConsumer(PlaybackPresenter playbackPresenter) {
        this.presenter = playbackPresenter;
    }

    @Override
    public final void accept(Object obj) {
        PlaybackPresenter playbackPresenter = this.presenter;
        ((PlayerListener) obj).onStateChanged(playbackPresenter.playbackState);
    }
}
