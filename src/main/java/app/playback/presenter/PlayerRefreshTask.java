/*
 * Wraps the presenter's loadVideoSegments call as a Runnable so that a handler or timer can run it
 * later.
 */
package app.playback.presenter;

public final class PlayerRefreshTask implements Runnable {
    public final PlaybackPresenter presenter;

    public PlayerRefreshTask(PlaybackPresenter playbackPresenter) {
        this.presenter = playbackPresenter;
    }

    @Override
    public final void run() {
        this.presenter.loadVideoSegments();
    }
}
