/*
 * Casts any argument to Video for use as a java8 Function in map calls, throwing
 * ClassCastException when it is not one.
 */
package app.playback.linear;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;

import java8.util.function.Function;

public final class ContentToVideo implements Function {

    public static final ContentToVideo INSTANCE = new ContentToVideo();

    @Override
    public final Object apply(Object obj) {
        return (Video) obj;
    }
}
