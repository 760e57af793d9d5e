package app.playback.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.playback.control.CueControls;

/**
 * The video ad overlay of the player as the playback presenter drives it: the presenter reaches
 * its loading ring, its countdown label and its ad controls through the
 * {@link AdsFragmentListener} that this overlay hands it.
 */
public class AdsFragment extends app.ads.ui2.AdsVideoFragment {

    /**
     * Shown while the ad loads.
     */
    public View loadingView;
    /**
     * Shows the seconds left of the ad.
     */
    public TextView counterView;
    /**
     * Whether the ad controls (pause, title) show; ads that bring their own controls hide them.
     */
    public boolean controlsVisible = true;

    public final AdsFragmentListener listener = new AdsFragmentListener(this);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingView = loadingRing;
        counterView = timeTextView;
    }

    /**
     * Shows or hides the ad controls over the ad.
     */
    public void showControls(boolean visible) {
        onAdVisibilityChanged(visible);
    }

    @Override
    public void onPlaybackReady(CueControls session) {
        super.onPlaybackReady(session);
        session.setCueListener(listener);
    }
}
