package app.playback;

import com.prinorix.entity.cues.Cue;

import j.a.j0.n_2;

/**
 * Any nonzero iteration count, including negatives, counts as repeating.
 */
public final class RepeatingCuePredicate implements n_2<Cue> {

    public static final RepeatingCuePredicate INSTANCE = new RepeatingCuePredicate();

    @Override
    public boolean test(final Cue cuePoint) {
        return cuePoint.getIterations() != 0;
    }
}
