/*
 * Filters cues by premium status: a cue is kept unless it is flagged to be ignored for premium and
 * premium is allowed.
 */
package app.playback;

import com.prinorix.entity.cues.Cue;

import java8.util.function.Predicate;

public final class PremiumCuePredicate implements Predicate<Cue> {

    public final boolean allowPremium;

    public PremiumCuePredicate(boolean allowPremium) {
        this.allowPremium = allowPremium;
    }

    @Override
    public boolean test(Cue cue) {
        boolean noShow = cue.shouldIgnoreForPremium();
        // Example: flagged cue with allowPremium true gives false; flagged with allowPremium false
        // gives true; unflagged always gives true.
        return !noShow || !allowPremium;
    }
}
