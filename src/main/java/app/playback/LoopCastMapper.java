package app.playback;

import com.prinorix.entity.cues.Cue;
import com.prinorix.entity.cues.Loop;
import j.a.j0.g_2;

/**
 * Stateless mapper that casts a cue to Loop; pair it with a loop-type filter first.
 */
public final class LoopCastMapper implements g_2 {

    public static final LoopCastMapper INSTANCE = new LoopCastMapper();

    @Override
    public final Object apply(final Object cue) {
        return (Loop) ((Cue) cue);
    }

}
