package app.playback.presenter;

import com.prinorix.video.PlayerView;

/**
 * Runs when a segment of a linear video begins: the player's controls are shown again so their
 * title and progress follow the new segment.
 */
public final class ApiService implements Runnable {
    public final PlaybackPresenter presenter;

    public ApiService(PlaybackPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        PlayerView view = presenter.playbackController.playerView;
        if (view != null && view.controlLayer != null) {
            view.controlLayer.showAndUpdate();
        }
    }
}
