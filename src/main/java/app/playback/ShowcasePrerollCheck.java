package app.playback;

import app.config.RemoteConfig;
import app.player.WatchProgressCache;
import com.prinorix.entity.Video;
import j.a.j0.g_2;

/**
 * Returns true when the preroll should be skipped for this video.
 */
public final class ShowcasePrerollCheck implements g_2 {
    public final AdRequestManager manager;

    public ShowcasePrerollCheck(AdRequestManager manager) {
        this.manager = manager;
    }

    @Override
    public final Object apply(final Object value) {
        Video video = (Video) value;
        // Skipped when resume ads are disabled and the video has saved progress, or when the
        // showcase player is used without its preroll; missing remote config counts as false.
        return (Boolean) ConfigLoader.getRemoteConfig().f(RemoteConfig::isResumeAdsSkipped).j(Boolean.FALSE)
                && WatchProgressCache.getProgress(video) > 0L
                || video.isUsingShowcasePlayer() && !video.isShowcasePrerollEnabled();
    }
}
