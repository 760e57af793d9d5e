package app.playback.fragment;

import app.ads.ui2.BaseAdFragment;
import app.playback.control.CueControls;

/**
 * The cue listener that an ad screen hands the playback presenter: besides hearing how the cue
 * session runs, it lets the presenter reach the screen itself (its loading ring, countdown label
 * and ad controls).
 */
public abstract class AdsFragmentListener implements CueControls.CueListener {

    public final BaseAdFragment fragment;

    public AdsFragmentListener(BaseAdFragment fragment) {
        this.fragment = fragment;
    }
}
