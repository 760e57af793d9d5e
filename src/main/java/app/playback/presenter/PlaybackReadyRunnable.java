/*
 * Runs on the UI thread once a video's playback URL is ready, making the video the stored playback
 * item and choosing what plays first. Videos without cues start content at once. Videos with cues
 * request their ads on the first run; a run with ads already loaded plays the first blocking cue
 * or, when none is left, the content.
 */
package app.playback.presenter;

import com.prinorix.app.App;
import com.prinorix.entity.Video;

import app.bootstrap.AppConstants;
import app.playback2.UpdateType;
import app.playback.access.FreeToPlaySession;
import ads.playback.AdsCueManager;

public class PlaybackReadyRunnable implements Runnable {
    public final PlaybackUrlCallback callback;

    public PlaybackReadyRunnable(PlaybackUrlCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        App.instance.component.getDataStore().setPlaybackItem(callback.video);

        callback.presenter.hasCues = callback.video.hasCues();

        java8.util.Optional<PlayerListener> listenerOptional = callback.presenter.playbackListener;
        Video video = callback.video;
        PlayerListener listener = listenerOptional.orElse(null);
        if (listener != null) {
            listener.onVideoChanged(video);
        }

        // The tracker restarts for every update reason except a size-format change.
        if (FreeToPlaySession.INSTANCE.updateReason != UpdateType.VIDEO_SIZE_FORMAT_UPDATE) {
            callback.presenter.playbackController.getTracker().restart();
        }

        PlaybackPresenter presenter = callback.presenter;
        if (presenter.hasCues) {
            Integer adsMode = AppConstants.adsMode;
            if (!presenter.adsLoaded) {
                // first pass: request the cue ads and wait for them
                AdsCueManager manager = presenter.adsManager;
                manager.contentObject = callback.video;
                manager.readyNotified = false;
                manager.playerSession.requestAds(manager, true);
                presenter.updatePlaybackItem(PlayerState.ADS_LOADING);
                // Setting the flag after the request keeps a repeated run from requesting again.
                presenter.adsLoaded = true;
                return;
            }

            if (presenter.adsManager.firstBlockingCue() == null) {
                presenter.postPlaybackTask();
            } else if (presenter.adsManager.resolveCueType() != null) {
                presenter.updatePlaybackItem(presenter.adsManager.resolveCueType());
            }
        } else {
            presenter.postPlaybackTask();
        }
    }
}
