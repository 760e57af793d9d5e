package app.playback;

import com.prinorix.entity.cues.Cue;

import j.a.j0.n_2;

/**
 * Keeps cues that are not async and have a non-zero iteration count.
 */
public final class ActiveCuePredicate implements n_2<Cue> {

    public static final ActiveCuePredicate INSTANCE = new ActiveCuePredicate();

    @Override
    public boolean test(Cue cue) {
        return !cue.isAsync() && cue.getIterations() != 0;
    }
}
