/*
 * Tracks autoplay and free-to-play state for the linear player around a shared VideoConfig held as
 * live data. The counters playCount and watchedSeconds, advanced by recordWatchedSeconds and
 * cleared by resetPlayCounters, are compared with the limits from PlaybackLimits to decide whether
 * more plays remain. The free-to-play window begins when markFreeToPlayStarted stores the current
 * time in preferences, and getFreeToPlayRemainingSeconds measures the configured interval against
 * that stored timestamp. The config queries read through Optional chains that fall back to false,
 * a default or null when the config or a nested part is absent.
 */
package app.playback.access;

import android.content.Context;
import android.text.TextUtils;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;

import app.playback2.UpdateType;
import app.media.PreferencesHelper;
import app.config.NotificationSettings;
import app.config.VideoConfig;
import app.config.VideoSettings;
import app.download.ui.ViewUtils;

import java8.util.Optional;

import java.util.concurrent.TimeUnit;

public class FreeToPlaySession extends PlaybackLimits {

    public static FreeToPlaySession INSTANCE = new FreeToPlaySession();

    /**
     * Plays counted since the last reset; each recordWatchedSeconds call adds one.
     */
    public int playCount;
    /**
     * Sum of the seconds passed to recordWatchedSeconds, compared with getWindowSeconds.
     */
    public int watchedSeconds;
    public boolean freeToPlayEnabled;
    public boolean autoplayEnabled;
    public boolean countdownEnabled;
    /**
     * Starts as CONTENT_UPDATE, and onSkip sets it back to that value.
     */
    public UpdateType updateReason;
    /**
     * Set by startFreeToPlayRequest and cleared only by markFreeToPlayStarted, so it stays true
     * when current content was already present.
     */
    public boolean pendingRequest;
    /**
     * Whether the player's sound is off now; the player sets it each time it mutes or unmutes.
     */
    public boolean muted;
    /**
     * Whether the next linear start in muted autoplay mode starts muted; the first start clears
     * it, so later starts follow the sound preference.
     */
    public boolean muteOnStart;

    /**
     * Falls back to DISABLED when there is no config, no linear player or no autoplay mode, since
     * Optional.map turns a null result into an empty Optional.
     */
    public VideoSettings.AutoplayMode getAccessState() {
        return (VideoSettings.AutoplayMode) Optional.ofNullable((VideoConfig) getValue())
                .map(VideoConfig::getLinearPlayer)
                .map(VideoSettings::getAutoplayMode)
                .orElse(VideoSettings.AutoplayMode.DISABLED);
    }

    @Override
    public int getDefaultMaxCount() {
        return 3;
    }

    @Override
    public int getDefaultWindowSeconds() {
        return 14400;
    }

    /**
     * True only when free-to-play settings exist, are enabled and have a non-zero interval;
     * AlwaysTrueMapper turns whatever survives the filters into true.
     */
    public final boolean hasFreeToPlayAccess() {
        return (Boolean) Optional.ofNullable((VideoConfig) getValue())
                .map(VideoConfig::getFreeToPlay)
                .filter(NotificationSettings::getEnabled)
                .filter(NonZeroTimestampPredicate.INSTANCE)
                .map(AlwaysTrueMapper.INSTANCE)
                .orElse(Boolean.FALSE);
    }

    public FreeToPlaySession() {
        this.playCount = 0;
        this.watchedSeconds = 0;
        this.freeToPlayEnabled = false;
        this.autoplayEnabled = true;
        this.countdownEnabled = true;
        this.updateReason = UpdateType.CONTENT_UPDATE;
        this.pendingRequest = false;
        this.muted = false;
        this.muteOnStart = true;
    }

    /**
     * The viewer skipped to another video: the next player update is for new content, not a
     * change of the video's size or format.
     */
    public void onSkip() {
        this.updateReason = UpdateType.CONTENT_UPDATE;
    }
    
    /**
     * With both counters at zero, hasPlaysRemaining is true again as long as both limits are above
     * zero.
     */
    public void resetPlayCounters() {
        this.playCount = 0;
        this.watchedSeconds = 0;
    }

    // Marks the free-to-play start only when there is no current content.
    public void startFreeToPlayRequest() {
        // The flag is raised before the content lookup, so it is already set when the starter
        // runs.
        this.pendingRequest = true;
        Optional currentContent = App.instance.component.getDataStore()
                .getPlaybackItemOnce();
        NoOpConsumer consumer = NoOpConsumer.INSTANCE;
        FreeToPlayStarter starter = new FreeToPlayStarter(this);
        Object value = currentContent.orElse(null);
        // Present content goes to a consumer that does nothing; only the empty case runs
        // FreeToPlayStarter, which calls markFreeToPlayStarted with the app instance.
        if (value != null) {
            consumer.accept(value);
        } else {
            starter.run();
        }
    }

    public void markFreeToPlayStarted(Context ctx) {
        this.pendingRequest = false;
        // Records a start only when free-to-play settings exist, are enabled and have a non-zero
        // interval; otherwise only the pending flag is cleared.
        if ((Boolean) this.getFreeToPlayState()
                .filter(NotificationSettings::getEnabled)
                .map(TimestampPresentMapper.INSTANCE)
                .orElse(Boolean.FALSE)
        ) {
            // This millisecond timestamp is what getFreeToPlayRemainingSeconds later subtracts
            // from the current time.
            long millis = System.currentTimeMillis();
            PreferencesHelper.getTgPrefs()
                    .edit()
                    .putLong("freeToPlayTimestamp", millis)
                    .apply();
            ViewUtils.onFreeToPlayStarted(ctx);
        }
    }

    public boolean hasPlaysRemaining() {
        // Both limits must hold: with no config the defaults are 3 plays and 14400 seconds, so
        // playCount 2 with watchedSeconds 14400 already gives false.
        return this.playCount < this.getMaxCount() && this.watchedSeconds < this.getWindowSeconds();
    }

    public boolean canPlayFreeContent(CODESContentObject obj) {
        // hasFreeToPlayAccess is checked first; a null object then gives false.
        return this.hasFreeToPlayAccess() && obj != null && !obj.isDisableFreeToPlay();
    }

    public Optional<NotificationSettings> getFreeToPlayState() {
        Optional state = Optional.ofNullable((VideoConfig) getValue())
                .map(VideoConfig::getFreeToPlay);
        if (!state.isPresent()) {
            state = Optional.empty();
        }
        return state;
    }

    public int getAutoplayCountdown(Video obj) {
        // The config countdown falls back to 10 without a config; a video's own duration wins when
        // it is zero or more, so 0 beats 10 while -1 uses the config value.
        int i = (Integer) Optional.ofNullable((VideoConfig) getValue())
                .map(VideoConfig::getAutoplayCountdownDuration)
                .orElse(10);
        return obj != null && obj.getAutoplayCountdownDuration() > -1 ? obj.getAutoplayCountdownDuration() : i;
    }

    // Seconds left of the free-to-play interval, counted from the stored start timestamp.
    public Long getFreeToPlayRemainingSeconds() {
        NotificationSettings freeToPlaySettings = (NotificationSettings) getFreeToPlayState().orElse(null);
        // Missing or disabled settings, or a zero interval, return null rather than a number, so
        // callers must handle null.
        if (freeToPlaySettings != null && freeToPlaySettings.getEnabled() && freeToPlaySettings.getInterval() != 0) {
            long interval = freeToPlaySettings.getInterval();
            long elapsed = System.currentTimeMillis() - PreferencesHelper.getFreeToPlayTimestamp();
            // The interval is in seconds and elapsed time in milliseconds: interval 600 with 90500
            // ms elapsed gives 600 - 90 = 510, and the result turns negative once the interval has
            // passed.
            return interval - TimeUnit.MILLISECONDS.toSeconds(elapsed);
        }
        return null;
    }

    /**
     * Free-to-play seconds left for the video: what is left of the free interval while free play
     * is on and the video takes part in it, otherwise 0.
     */
    public long getRemainingSeconds(Video video) {
        Long remaining = getFreeToPlayRemainingSeconds();
        // Math.max clamps an overrun interval, such as -30, to 0.
        return remaining != null && canPlayFreeContent(video) ? Math.max(remaining, 0L) : 0L;
    }

    public void recordWatchedSeconds(Integer intervalCount) {
        // Each call counts one play and adds the given seconds; a null argument throws when it is
        // unboxed.
        this.playCount = this.playCount + 1;
        this.watchedSeconds = this.watchedSeconds + intervalCount;
    }

    public boolean hasFreeContent() {
        // True when the linear player has content thumbnails enabled and a non-null, non-empty
        // sections list.
        return (Boolean) Optional.ofNullable((VideoConfig) getValue())
                .map(VideoConfig::getLinearPlayer)
                .filter(VideoSettings::isContentThumbnailEnabled)
                .map(VideoSettings::getSections)
                .map(NonEmptyItemsMapper.INSTANCE)
                .orElse(Boolean.FALSE);
    }

    public boolean isAccessLimited() {
        // Same chain as hasFreeContent, but gated on the linear player being enabled.
        return (Boolean) Optional.ofNullable((VideoConfig) getValue())
                .map(VideoConfig::getLinearPlayer)
                .filter(VideoSettings::isEnabled)
                .map(VideoSettings::getSections)
                .map(NonEmptyListMapper.INSTANCE)
                .orElse(Boolean.FALSE);
    }

    public boolean isFreeToPlayFor(String contentId) {
        // An empty id short-circuits to false before the config is read; otherwise
        // ContainsValueFilter decides by membership in the enabled player's sections.
        return (!TextUtils.isEmpty(contentId) &&
                (Boolean) Optional.ofNullable((VideoConfig) getValue())
                        .map(VideoConfig::getLinearPlayer)
                        .map(new ContainsValueFilter(this, contentId))
                        .orElse(Boolean.FALSE));
    }

    public boolean hasFreeTrial() {
        // Gated on single-channel mode; a missing config, player or sections list gives false.
        return (Boolean) Optional.ofNullable((VideoConfig) getValue())
                .map(VideoConfig::getLinearPlayer)
                .filter(VideoSettings::isSingleChannel)
                .map(VideoSettings::getSections)
                .map(NonEmptyEntriesMapper.INSTANCE)
                .orElse(Boolean.FALSE);
    }
}
