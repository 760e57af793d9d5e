/*
 * Accepts cues whose iteration count is anything but zero, negative counts included, and rejects
 * cues with zero iterations.
 */
package app.playback;

import com.prinorix.entity.cues.Cue;

import java8.util.function.Predicate;

public final class RepeatingCuePredicate implements Predicate<Cue> {

    public static final RepeatingCuePredicate INSTANCE = new RepeatingCuePredicate();

    @Override
    public boolean test(final Cue cuePoint) {
        return cuePoint.getIterations() != 0;
    }
}
