package app.feed.cards;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;

import java8.util.function.Function;

/**
 * Ignores its input and returns the captured object cast to Video, so it fails with a
 * ClassCastException when the object is not a video.
 */
public final class ObjectToVideoFunction implements Function {
    public final CODESContentObject contentObject;

    public ObjectToVideoFunction(CODESContentObject contentObject) {
        this.contentObject = contentObject;
    }

    @Override
    public final Object apply(Object obj) {
        return (Video) this.contentObject;
    }
}
