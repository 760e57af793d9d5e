package app.columns;

import com.prinorix.entity.Video;

import java8.util.function.Function;

/**
 * Whether a showcase item plays by itself: any video except audio streams and 360 videos, which
 * need the full player.
 */
public final class AutoplayEnabledFunction implements Function<Object, Boolean> {
    public static final AutoplayEnabledFunction INSTANCE = new AutoplayEnabledFunction();

    @Override
    public Boolean apply(Object item) {
        Video video = (Video) item;
        return !video.is360Video() && !"audio".equals(video.getFormat());
    }
}
