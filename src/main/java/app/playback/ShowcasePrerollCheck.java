/*
 * Returns a Boolean that is true in either of two cases: remote config skips ads on resume and the
 * video has watch progress, or the video uses the showcase player with its preroll disabled.
 * Missing remote config counts as not skipping.
 */
package app.playback;

import app.config.RemoteConfig;
import app.player.WatchProgressCache;
import com.prinorix.entity.Video;
import java8.util.function.Function;

public final class ShowcasePrerollCheck implements Function {
    public final AdRequestManager manager;

    public ShowcasePrerollCheck(AdRequestManager manager) {
        this.manager = manager;
    }

    @Override
    public final Object apply(final Object value) {
        Video video = (Video) value;
        return ConfigLoader.serviceStream().map(RemoteConfig::isResumeAdsSkipped).orElse(Boolean.FALSE)
                && WatchProgressCache.resolveLastWatchedMillis(video) > 0L
                || video.isUsingShowcasePlayer() && !video.isShowcasePrerollEnabled();
    }
}
