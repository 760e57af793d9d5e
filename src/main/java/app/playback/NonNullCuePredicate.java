/*
 * Drops null cues, so later steps in the same chain can dereference each cue.
 */
package app.playback;

import com.prinorix.entity.cues.Cue;

import java8.util.function.Predicate;

public final class NonNullCuePredicate implements Predicate<Cue> {

    public static final NonNullCuePredicate INSTANCE = new NonNullCuePredicate();

    @Override
    public boolean test(Cue cue) {
        return cue != null;
    }
}
