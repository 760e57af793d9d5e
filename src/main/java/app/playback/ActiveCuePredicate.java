/*
 * Keeps a cue only when it is not async and its iteration count is non-zero, so negative counts
 * also pass.
 */
package app.playback;

import com.prinorix.entity.cues.Cue;

import java8.util.function.Predicate;

public final class ActiveCuePredicate implements Predicate<Cue> {

    public static final ActiveCuePredicate INSTANCE = new ActiveCuePredicate();

    @Override
    public boolean test(Cue cue) {
        return !cue.isAsync() && cue.getIterations() != 0;
    }
}
