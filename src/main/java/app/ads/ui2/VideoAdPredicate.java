/*
 * Singleton predicate accepting a CueControls whose track selector is, by reference equality,
 * PlayerState.ADS_OP_VIDEO; other argument types fail the cast.
 */
package app.ads.ui2;

import app.playback.control.CueControls;
import app.playback.presenter.PlayerState;

import java8.util.function.Predicate;

public final class VideoAdPredicate implements Predicate {
    public static final VideoAdPredicate INSTANCE = new VideoAdPredicate();

    @Override
    public final boolean test(Object control) {
        return ((CueControls)control).getTrackSelector() == PlayerState.ADS_OP_VIDEO;
    }
}
