/*
 * Accepts only cues whose type is exactly "user_interaction", compared case-sensitively; a null
 * cue type is rejected instead of throwing.
 */
package app.playback;

import com.prinorix.entity.cues.Cue;

import java8.util.function.Predicate;

public final class UserInteractionCuePredicate implements Predicate<Cue> {

    public static final UserInteractionCuePredicate INSTANCE = new UserInteractionCuePredicate();

    @Override
    public boolean test(final Cue cueParameters) {
        return "user_interaction".equals(cueParameters.getCueType());
    }
}
