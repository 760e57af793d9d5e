/*
 * Casts each content object in a stream to Video; an element of another type throws
 * ClassCastException.
 */
package app.content;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;

import java8.util.function.Function;

public final class VideoCaster implements Function {
    public static final VideoCaster instance = new VideoCaster();

    @Override
    public Object apply(Object o) {
        return (Video) (CODESContentObject) o;
    }
}
