package app.playback.presenter;

/**
 * Runs on the presenter's handler once no ad holds the content back: the content video opens and
 * listeners move to the video state.
 */
public final class PresenterTask implements Runnable {
    public final PlaybackPresenter presenter;

    public PresenterTask(PlaybackPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        presenter.openVideo();
        presenter.updatePlaybackItem(PlayerState.VIDEO);
    }
}
