/*
 * Predicate over cue controls, shared through INSTANCE, that passes whenever the track selector is
 * anything but PlayerState.ADS_OP_VIDEO, including null.
 */
package app.ads.ui2;

import app.playback.control.CueControls;
import app.playback.presenter.PlayerState;

public final class NotAdPredicate implements java8.util.function.Predicate<CueControls> {
    public static final NotAdPredicate INSTANCE = new NotAdPredicate();

    @Override
    public final boolean test(CueControls cuePlayback) {
        return cuePlayback.getTrackSelector() != PlayerState.ADS_OP_VIDEO;
    }
}
