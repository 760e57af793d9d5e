/*
 * Keeps non-VAST cues, and VAST cues only when their first ad exists and has a parsed ad.
 */
package app.playback;

import com.prinorix.entity.cues.Cue;

import java8.util.function.Predicate;

public final class ValidVastPredicate implements Predicate<Cue> {

    public static final ValidVastPredicate INSTANCE = new ValidVastPredicate();

    @Override
    public boolean test(Cue cue) {
        // The checks run in order, so a null or empty ad list short-circuits before any get(0).
        return !cue.isVAST() || !(cue.getVastAds() == null || cue.getVastAds().size() <= 0
                || cue.getVastAds().get(0) == null || cue.getVastAds().get(0).mParsedAd == null);
    }
}
