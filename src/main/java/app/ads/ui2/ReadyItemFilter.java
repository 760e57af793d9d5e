/*
 * Shared predicate that is true for cue controls that are not loading, so only ready controls pass
 * a filter.
 */
package app.ads.ui2;

import app.playback.control.CueControls;
import app.playback.control.MediaControls;

public final class ReadyItemFilter implements java8.util.function.Predicate {
    public static final ReadyItemFilter INSTANCE = new ReadyItemFilter();

    @Override
    public final boolean test(Object o) {
        MediaControls controls = (CueControls) o;
        int i = AdsVideoFragment.INITIAL_STATE;
        return !controls.isLoading();
    }
}
