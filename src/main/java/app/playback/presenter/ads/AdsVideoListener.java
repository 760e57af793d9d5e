package app.playback.presenter.ads;

import ads.playback.AdPlayer;
import ads.playback.AdsCueManager;

import app.playback.presenter.PlaybackPresenter;

/**
 * Listens to the ad video player for its cue manager: once the ad has loaded enough, the loading
 * screen of the presenter that runs the cues is hidden.
 */
public final class AdsVideoListener implements AdPlayer.AdTimerListener {

    public final AdsCueManager manager;

    public AdsVideoListener(AdsCueManager manager) {
        this.manager = manager;
    }

    @Override
    public void onUpdateLoadingScreen(boolean visible) {
        ((PlaybackPresenter) manager.adsHost).updateLoadingScreen(visible);
    }
}
