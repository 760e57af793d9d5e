/*
 * Casts a cue to Loop for use in a stream map; a cue that is not a Loop throws ClassCastException.
 */
package app.playback;

import com.prinorix.entity.cues.Cue;
import com.prinorix.entity.cues.Loop;
import java8.util.function.Function;

public final class LoopCastMapper implements Function {

    public static final LoopCastMapper INSTANCE = new LoopCastMapper();

    @Override
    public final Object apply(final Object cue) {
        return (Loop) ((Cue) cue);
    }

}
