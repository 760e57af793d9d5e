/*
 * Keeps only cues that the stored AdRequestManager does not report as blocked, by negating its
 * isBlocked answer for each cue.
 */
package app.playback;

import com.prinorix.entity.cues.Cue;
import java8.util.function.Predicate;

public final class BlockedCuePredicate implements Predicate {
    public final AdRequestManager playbackManager;

    public BlockedCuePredicate(AdRequestManager playbackManager) {
        this.playbackManager = playbackManager;
    }

    @Override
    public final boolean test(final Object cue) {
        return !this.playbackManager.isBlocked((Cue) cue);
    }
}
