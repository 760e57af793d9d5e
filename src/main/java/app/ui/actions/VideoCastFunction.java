/*
 * Casts a content object to Video; a content object of any other class throws ClassCastException.
 */
package app.ui.actions;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;

import java8.util.function.Function;

public final class VideoCastFunction implements Function {
    public static final VideoCastFunction INSTANCE = new VideoCastFunction();

    @Override
    public final Object apply(Object obj) {
        return (Video) ((CODESContentObject) obj);
    }
}
