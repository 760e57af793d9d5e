package app.playback;

import com.prinorix.entity.cues.Cue;

import j.a.j0.n_2;

/**
 * Non-VAST cues always pass; VAST cues pass only when their first ad is present and parsed.
 */
public final class ValidVastPredicate implements n_2<Cue> {

    public static final ValidVastPredicate INSTANCE = new ValidVastPredicate();

    @Override
    public boolean test(Cue cue) {
        return !cue.isVAST() || !(cue.getVastAds() == null || cue.getVastAds().size() <= 0
                || cue.getVastAds().get(0) == null || cue.getVastAds().get(0).mParsedAd == null);
    }
}
