package app.playback;

import com.prinorix.entity.cues.Cue;

import j.a.j0.n_2;

/**
 * Keeps a cue unless it is marked to be ignored for premium and premium is allowed.
 */
public final class PremiumCuePredicate implements n_2<Cue> {

    public final boolean allowPremium;

    public PremiumCuePredicate(boolean allowPremium) {
        this.allowPremium = allowPremium;
    }

    @Override
    public boolean test(Cue cue) {
        boolean noShow = cue.shouldIgnoreForPremium();
        return !noShow || !allowPremium;
    }
}
