/*
 * Counts down a cue's remaining iterations in place.
 */
package app.playback;

import com.prinorix.entity.cues.Cue;

import java8.util.function.Function;

public final class IterationDecrementer implements Function<Cue, Cue> {

    public static final IterationDecrementer INSTANCE = new IterationDecrementer();

    @Override
    public Cue apply(Cue cue) {
        cue.decrementNumIteration();
        // Returns the same, now mutated, instance rather than a copy.
        return cue;
    }
}
