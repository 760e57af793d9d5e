package app.playback;

import com.prinorix.entity.cues.Cue;

import j.a.j0.n_2;

/**
 * True only for cues whose type is exactly "loop".
 */
public final class LoopCuePredicate implements n_2 {

    public static final LoopCuePredicate INSTANCE = new LoopCuePredicate();

    @Override
    public final boolean test(final Object object) {
        return "loop".equals(((Cue) object).getCueType());
    }
}
