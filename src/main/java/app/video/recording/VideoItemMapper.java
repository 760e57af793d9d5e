/*
 * Wraps each Video in a VideoPayload paired with the single thumbnail path given at construction.
 */
package app.video.recording;

import com.prinorix.entity.Video;

import app.media.pipeline.payload.VideoPayload;

import java8.util.function.Function;

public final class VideoItemMapper implements Function {

    public final String thumbnailPath;

    public VideoItemMapper(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    @Override
    public Object apply(Object o) {
        Video video = (Video) o;
        return new VideoPayload(video, thumbnailPath);
    }
}
