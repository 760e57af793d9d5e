/*
 * Keeps cues whose type string equals "loop"; because the constant is compared first, a null cue
 * type just fails the test.
 */
package app.playback;

import com.prinorix.entity.cues.Cue;

import java8.util.function.Predicate;

public final class LoopCuePredicate implements Predicate {

    public static final LoopCuePredicate INSTANCE = new LoopCuePredicate();

    @Override
    public final boolean test(final Object object) {
        return "loop".equals(((Cue) object).getCueType());
    }
}
