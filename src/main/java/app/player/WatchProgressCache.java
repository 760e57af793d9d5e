/*
 * Keeps an in-memory map of playback positions and watched states, keyed by content primary id,
 * and merges it into content objects. recordWatchProgress writes entries and treats the last 15
 * seconds, or a locked gamification state, as completed. applyWatchedState and
 * resolveLastWatchedMillis read entries back and fall back to the values already on the content.
 * Resume positions are returned only for logged-in users or when remote config enables anonymous
 * resume.
 */
package app.player;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;
import com.prinorix.entity.Watched;
import com.prinorix.entity.row.Gamification;

import app.playback.access.UserSession;
import app.playback.ConfigLoader;
import app.config.RemoteConfig;

import java8.util.Optional;

import java.util.HashMap;
import java.util.Map;

public final class WatchProgressCache {
    /**
     * Static and shared by all callers; a later recording for the same id replaces the earlier
     * one, and nothing here removes entries.
     */
    public static final Map<String, WatchProgress> entries = new HashMap();

    public static class WatchProgress {
        public final long positionMillis;

        public final String state;

        public WatchProgress(long positionMillis, String state) {
            this.positionMillis = positionMillis;
            this.state = state;
        }
    }

    public static final void applyWatchedState(CODESContentObject content) {
        content.setLastWatchedMillis(WatchProgressCache.resolveLastWatchedMillis(content));
        final String watchedState = content.getWatched().map(Watched::getWatchedState).orElse(null);
        // A cached entry's non-null state overrides the content's own watched state; with no entry
        // or a null cached state the original is kept.
        Optional progress = Optional.ofNullable(entries.get(content.getPrimaryId()));
        content.setWatched((String) progress.map(WatchStateMapper.INSTANCE).orElse(watchedState));
    }

    public static final long resolveLastWatchedMillis(CODESContentObject content) {
        if (content == null) {
            return 0;
        }
        if (UserSession.isLoggedIn() || ((Boolean) ConfigLoader.serviceStream().map(RemoteConfig::isAnonymousResumeEnabled).orElse(Boolean.FALSE)).booleanValue()) {
            // Under the progress lock the resume point is 0; otherwise a cached position beats the
            // stored one, e.g. cached 42000 ms over stored 10000.
            return WatchProgressCache.hasGamificationState(ConfigLoader.serviceStream(), content) ? 0 : ((Long) Optional.ofNullable(entries.get(content.getPrimaryId())).map(PositionMillisMapper.INSTANCE).orElse(content.getLastWatchedMillis())).longValue();
        }
        return 0;
    }

    public static final void recordWatchProgress(Video video, long positionMillis) {
        if (video == null) {
            return;
        }
        String state = video.getWatched().map(Watched::getWatchedState).orElse(null);
        // Within the last 15 seconds the video counts as completed.
        if (((long) video.getDuration()) * 1000L - positionMillis <= ((long) 15) * 1000L) {
            positionMillis = 0;
            state = "completed";
        } else if (WatchProgressCache.hasGamificationState(ConfigLoader.serviceStream(), video)) {
            positionMillis = 0;
            state = "completed";
        }
        String primaryId = video.getPrimaryId();
        if (primaryId == null) {
            primaryId = "";
        }
        entries.put(primaryId, new WatchProgress(positionMillis, state));
    }

    public static final boolean hasGamificationState(Optional<RemoteConfig> optional, final CODESContentObject content) {
        // True only when remote config is present, enables the progress lock and the content has a
        // gamification state other than "new"; any missing step gives false.
        return ((Boolean) optional.filter(RemoteConfig::isContentCompletedProgressLockEnabled).flatMap(new GamificationMapper(content)).map(Gamification::getState).map(IsNotNewState.INSTANCE).orElse(Boolean.FALSE)).booleanValue();
    }
}
