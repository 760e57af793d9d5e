/*
 * Starts presenter work by posting an ApiService task to the presenter's handler, to run later on
 * that handler's thread, then schedules the segments timer right away.
 */
package app.playback.presenter;

public final class PlayerInitTask implements Runnable {
    public final PlaybackPresenter presenter;

    public PlayerInitTask(PlaybackPresenter playbackPresenter) {
        this.presenter = playbackPresenter;
    }

    @Override
    public final void run() {
        PlaybackPresenter playbackPresenter = this.presenter;
        playbackPresenter.handler.post(new ApiService(playbackPresenter));
        playbackPresenter.scheduleSegmentsTimer();
    }
}
