/*
 * Narrows a content object to Interaction for Optional chains; any other subtype makes the cast
 * throw ClassCastException.
 */
package app.playback.presenter;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.cues.Interaction;

public final class InteractionCastFunction implements java8.util.function.Function {
    public static final InteractionCastFunction instance = new InteractionCastFunction();

    @Override
    public final Object apply(Object obj) {
        return (Interaction) ((CODESContentObject) obj);
    }
}
