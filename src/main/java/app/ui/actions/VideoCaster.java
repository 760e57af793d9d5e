/*
 * Function, shared through instance, that casts its input to Video; null passes through and other
 * types throw.
 */
package app.ui.actions;

import com.prinorix.entity.Video;

import java8.util.function.Function;

public final class VideoCaster implements Function {
    public static final VideoCaster instance = new VideoCaster();

    @Override
    public final Object apply(Object o) {
        return (Video) o;
    }
}
