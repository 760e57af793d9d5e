package app.playback;

import com.prinorix.entity.cues.Cue;

import j.a.j0.g_2;

/**
 * Mutates the given cue in place and returns the same object.
 */
public final class IterationDecrementer implements g_2<Cue, Cue> {

    public static final IterationDecrementer INSTANCE = new IterationDecrementer();

    @Override
    public Cue apply(Cue cue) {
        cue.decrementNumIteration();
        return cue;
    }
}
