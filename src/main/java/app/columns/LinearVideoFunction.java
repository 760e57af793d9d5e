package app.columns;

import com.prinorix.entity.Video;

import java8.util.function.Function;

/**
 * Whether a video is a linear channel, which has to be brought back to its live position when
 * its player resumes.
 */
public final class LinearVideoFunction implements Function<Video, Boolean> {
    public static final LinearVideoFunction INSTANCE = new LinearVideoFunction();

    @Override
    public Boolean apply(Video video) {
        return video.checkVideoType("linear");
    }
}
