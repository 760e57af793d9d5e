package app.analytics;

import com.google.android.exoplayer2.ExoPlayer;
import com.prinorix.app.App;
import com.prinorix.entity.Video;
import com.dz.collector.android.collector.DZEventCollector;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands the app's ExoPlayer and the video it plays to the playback analytics: the Pritenix
 * collector follows the player once it is connected, and each video's id, title and type go into
 * the player session metadata of its events.
 */
public class ExoAnalyticsHub {

    public ExoPlayer exoPlayer;
    public Video video;

    public ExoAnalyticsHub() {
        timber.log.Timber.i("initialized");
    }

    public void setExoPlayer(ExoPlayer exoPlayer) {
        this.exoPlayer = exoPlayer;
        CollectorState state = (CollectorState) App.instance.component.getPritenixManager();
        if (state != null && state.player != null) {
            state.player.setPlayer(exoPlayer);
        }
    }

    public void setVideoMetadata(Video video) {
        this.video = video;
        Map<String, Object> metadata = new ConcurrentHashMap<>();
        putIfSet(metadata, "video_id", video.getPrimaryId());
        putIfSet(metadata, "video_title", video.getName());
        putIfSet(metadata, "video_type", video.getVideoType());
        metadata.put("live", video.isLive());
        DZEventCollector.setPlayerSessionCustomMetadata(metadata);
    }

    private static void putIfSet(Map<String, Object> metadata, String key, String value) {
        if (value != null) {
            metadata.put(key, value);
        }
    }
}
