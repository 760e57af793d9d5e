/*
 * Tells one PlayerListener the presenter's playbackState as read at call time;
 * NextEpisodeCountdown uses it after switching to SUGGESTIONS.
 */
package app.playback.presenter;

public final class PlayerStateConsumer implements java8.util.function.Consumer {
    public final PlaybackPresenter presenter;

    public PlayerStateConsumer(PlaybackPresenter playbackPresenter) {
        this.presenter = playbackPresenter;
    }

    @Override
    public final void accept(Object obj) {
        PlaybackPresenter playbackPresenter = this.presenter;
        ((PlayerListener) obj).onStateChanged(playbackPresenter.playbackState);
    }
}
