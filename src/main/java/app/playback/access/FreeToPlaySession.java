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
import app.playback.ui.utils.ViewUtils;

import j.a.t_2;

import java.util.concurrent.TimeUnit;

/**
 * Tracks free-to-play use against a play count and a watched-time window, by default 3 plays
 * within 14400 seconds.
 */
public class FreeToPlaySession extends PlaybackLimits {

    public static FreeToPlaySession INSTANCE = new FreeToPlaySession();

    public int playCount;
    public int watchedSeconds;
    public boolean freeToPlayEnabled;
    public boolean autoplayEnabled;
    public boolean countdownEnabled;
    public UpdateType updateReason;
    public boolean pendingRequest;

    public VideoSettings.AutoplayMode getAccessState() {
        return (VideoSettings.AutoplayMode) t_2.h((VideoConfig) d())
                .f(VideoConfig::getLinearPlayer)
                .f(VideoSettings::getAutoplayMode)
                .j(VideoSettings.AutoplayMode.DISABLED);
    }

    @Override
    public int getDefaultMaxCount() {
        return 3;
    }

    @Override
    public int getDefaultWindowSeconds() {
        return 14400;
    }

    public final boolean hasFreeToPlayAccess() {
        // True only when free-to-play settings exist, are enabled and have a non-zero interval;
        // otherwise false.
        return (Boolean) t_2.h((VideoConfig) d())
                .f(VideoConfig::getFreeToPlay)
                .a(NotificationSettings::isEnabled)
                .a(NonZeroTimestampPredicate.INSTANCE)
                .f(AlwaysTrueMapper.INSTANCE)
                .j(Boolean.FALSE);
    }

    public FreeToPlaySession() {
        this.playCount = 0;
        this.watchedSeconds = 0;
        this.freeToPlayEnabled = false;
        this.autoplayEnabled = true;
        this.countdownEnabled = true;
        this.updateReason = UpdateType.CONTENT_UPDATE;
        this.pendingRequest = false;
    }
    
    public void resetPlayCounters() {
        this.playCount = 0;
        this.watchedSeconds = 0;
    }

    // Marks the free-to-play start only when there is no current content.
    public void startFreeToPlayRequest() {
        this.pendingRequest = true;
        t_2 currentContent = App.instance.component.getContentManager()
                .getCurrentContent();
        NoOpConsumer consumer = NoOpConsumer.INSTANCE;
        FreeToPlayStarter starter = new FreeToPlayStarter(this);
        Object value = currentContent.a;
        if (value != null) {
            consumer.accept(value);
        } else {
            starter.run();
        }
    }

    public void markFreeToPlayStarted(Context ctx) {
        this.pendingRequest = false;
        // Saves the start time only when free-to-play is enabled with a non-zero interval;
        // otherwise only the pending flag is cleared.
        if ((Boolean) this.getFreeToPlayState()
                .a(NotificationSettings::isEnabled)
                .f(TimestampPresentMapper.INSTANCE)
                .j(Boolean.FALSE)
        ) {
            long millis = System.currentTimeMillis();
            PreferencesHelper.getTgPrefs()
                    .edit()
                    .putLong("freeToPlayTimestamp", millis)
                    .apply();
            ViewUtils.onFreeToPlayStarted(ctx);
        }
    }

    public boolean hasPlaysRemaining() {
        // Both limits must hold; for example with the defaults, 3 plays or 14400 watched seconds
        // ends free play.
        return this.playCount < this.getMaxCount() && this.watchedSeconds < this.getWindowSeconds();
    }

    public boolean canPlayFreeContent(CODESContentObject obj) {
        return this.hasFreeToPlayAccess() && obj != null && !obj.isDisableFreeToPlay();
    }

    public t_2<NotificationSettings> getFreeToPlayState() {
        t_2 state = t_2.h((VideoConfig) d())
                .f(VideoConfig::getFreeToPlay);
        // Any absent result is normalised to the shared empty value.
        if (!state.e()) {
            state = t_2.b;
        }
        return state;
    }

    public int getAutoplayCountdown(Video obj) {
        int i = (Integer) t_2.h((VideoConfig) d())
                .f(VideoConfig::getAutoplayCountdownDuration)
                .j(10);
        // A video's own countdown wins when it is 0 or more; -1 or a null video falls back to the
        // config, or to 10.
        return obj != null && obj.getAutoplayCountdownDuration() > -1 ? obj.getAutoplayCountdownDuration() : i;
    }

    // Seconds left of the free-to-play interval, counted from the stored start timestamp.
    public Long getFreeToPlayRemainingSeconds() {
        NotificationSettings freeToPlaySettings = (NotificationSettings) getFreeToPlayState().j(null);
        if (freeToPlaySettings != null && freeToPlaySettings.isEnabled() && freeToPlaySettings.getInterval() != 0) {
            long interval = freeToPlaySettings.getInterval();
            long elapsed = System.currentTimeMillis() - PreferencesHelper.getFreeToPlayTimestamp();
            return interval - TimeUnit.MILLISECONDS.toSeconds(elapsed);
        }
        return null;
    }

    public void recordWatchedSeconds(Integer intervalCount) {
        // Each call counts as one play and adds its seconds to the watched total.
        this.playCount = this.playCount + 1;
        this.watchedSeconds = this.watchedSeconds + intervalCount;
    }

    public boolean hasFreeContent() {
        return (Boolean) t_2.h((VideoConfig) d())
                .f(VideoConfig::getLinearPlayer)
                .a(VideoSettings::isContentThumbnailEnabled)
                .f(VideoSettings::getSections)
                .f(NonEmptyItemsMapper.INSTANCE)
                .j(Boolean.FALSE);
    }

    public boolean isAccessLimited() {
        return (Boolean) t_2.h((VideoConfig) d())
                .f(VideoConfig::getLinearPlayer)
                .a(VideoSettings::isEnabled)
                .f(VideoSettings::getSections)
                .f(NonEmptyListMapper.INSTANCE)
                .j(Boolean.FALSE);
    }

    public boolean isFreeToPlayFor(String contentId) {
        // An empty id is never free; otherwise the linear player must be enabled and list the id
        // in its sections.
        return (!TextUtils.isEmpty(contentId) &&
                (Boolean) t_2.h((VideoConfig) d())
                        .f(VideoConfig::getLinearPlayer)
                        .f(new ContainsValueFilter(this, contentId))
                        .j(Boolean.FALSE));
    }

    public boolean hasFreeTrial() {
        return (Boolean) t_2.h((VideoConfig) d())
                .f(VideoConfig::getLinearPlayer)
                .a(VideoSettings::isSingleChannel)
                .f(VideoSettings::getSections)
                .f(NonEmptyEntriesMapper.INSTANCE)
                .j(Boolean.FALSE);
    }
}
