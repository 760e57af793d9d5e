/*
 * Function that yields whether a video's type checks as "linear"; ConfigLoader.isChannel uses it
 * to decide whether content counts as a channel.
 */
package app.playback;

import com.prinorix.entity.Video;

import java8.util.function.Function;

public final class LinearVideoFilter implements Function<Video, Boolean> {

    public static final LinearVideoFilter INSTANCE = new LinearVideoFilter();

    @Override
    public Boolean apply(final Video object) {
        return object.checkVideoType("linear");
    }
}
