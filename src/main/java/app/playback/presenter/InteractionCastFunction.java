package app.playback.presenter;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.cues.Interaction;

/**
 * Casts a content object to Interaction; other types throw ClassCastException.
 */
public final class InteractionCastFunction implements j.a.j0.g_2 {
    public static final InteractionCastFunction instance = new InteractionCastFunction();

    @Override
    public final Object apply(Object obj) {
        return (Interaction) ((CODESContentObject) obj);
    }
}
