/*
 * Given a network configuration, returns ViewUtils.preparePlayback for the stored video, using the
 * session id, content id and token from construction. The mapping is the same as the one
 * VideoPlaybackMapper performs.
 */
package app.content;

import com.prinorix.entity.Video;

import app.config.NetworkConfig;
import app.download.ui.ViewUtils;

import java8.util.function.Function;

import java.util.Objects;

public final class VideoSessionMapper implements Function {

    public final Video video;
    public final String sessionId;
    public final String contentId;
    public final String token;

    public VideoSessionMapper(Video video, String sessionId, String contentId, String token) {
        this.video = video;
        this.sessionId = sessionId;
        this.contentId = contentId;
        this.token = token;
    }

    @Override
    public Object apply(final Object o) {
        final NetworkConfig config = (NetworkConfig) o;
        // A null video throws NullPointerException here, before preparePlayback is reached.
        Objects.requireNonNull(video);
        return ViewUtils.preparePlayback(sessionId, contentId, token, config, video);
    }
}
