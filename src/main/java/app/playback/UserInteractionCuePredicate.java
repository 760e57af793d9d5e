package app.playback;

import com.prinorix.entity.cues.Cue;

import j.a.j0.n_2;

/**
 * Matches cues whose type is exactly "user_interaction"; the match is case-sensitive.
 */
public final class UserInteractionCuePredicate implements n_2<Cue> {

    public static final UserInteractionCuePredicate INSTANCE = new UserInteractionCuePredicate();

    @Override
    public boolean test(final Cue cueParameters) {
        return "user_interaction".equals(cueParameters.getCueType());
    }
}
