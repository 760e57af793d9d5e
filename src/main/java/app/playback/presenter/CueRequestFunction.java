/*
 * Narrows a content object to CueRequest for Optional chains; any other subtype makes the cast
 * throw ClassCastException.
 */
package app.playback.presenter;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.cues.CueRequest;

public final class CueRequestFunction implements java8.util.function.Function {
    public static final CueRequestFunction instance = new CueRequestFunction();

    @Override
    public final Object apply(Object obj) {
        return (CueRequest) ((CODESContentObject) obj);
    }
}
