package app.playback.fragment;

import app.ads.ui2.CuePoint;
import app.playback.control.CueControls;

/**
 * Tells the video ad overlay how the cue session runs, and lets the playback presenter reach the
 * overlay itself.
 */
public class AdsFragmentListener implements CueControls.CueListener {

    public final AdsFragment fragment;

    public AdsFragmentListener(AdsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStarted() {
        fragment.sessionListener.onStarted();
    }

    @Override
    public void onCuePlaying(CuePoint cuePoint) {
        fragment.sessionListener.onCuePlaying(cuePoint);
    }

    @Override
    public void onAllCuesCompleted() {
        fragment.sessionListener.onAllCuesCompleted();
    }
}
