package app.playback;

import com.prinorix.entity.cues.Cue;

import j.a.j0.n_2;

/**
 * Drops null cues from a stream.
 */
public final class NonNullCuePredicate implements n_2<Cue> {

    public static final NonNullCuePredicate INSTANCE = new NonNullCuePredicate();

    @Override
    public boolean test(Cue cue) {
        return cue != null;
    }
}
