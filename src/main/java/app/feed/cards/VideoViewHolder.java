/*
 * Card holder for video rows that overlays availability, title, level badge, watch progress and
 * gamification state on the thumbnail. The constructor reads three flags from the remote config
 * and theme once, builds the gradient overlay and styles each overlay view. Bind updates the
 * watched state and picks an availability label from the content's date window. Only when the
 * watch-progress flag is on does it fill the title, badge, progress bar and state banner. The
 * layout hook makes the item wrap its content except on TV.
 */
package app.feed.cards;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.config.RemoteConfig;
import app.config.ThemeConfig;
import app.playback.ConfigLoader;
import app.player.WatchProgressCache;
import app.util.UiUtils;
import app.download.ui.ViewUtils;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.ObjectType;
import com.prinorix.entity.Video;
import com.prinorix.entity.Watched;
import com.prinorix.entity.row.Gamification;
import com.prinorix.entity.row.Level;
import com.prinorix.ui.view.custom.LevelBadge;
import com.estrellatv.R;

import androidx.core.widget.TextViewCompat;

import java8.util.function.Function;
import java8.util.Optional;

import java.util.concurrent.TimeUnit;

public class VideoViewHolder extends ContentRowHolder {
    /**
     * Fetched once per holder when it is created. The final flags below are derived from them, and
     * bind keeps using this same config value.
     */
    public java8.util.Optional<RemoteConfig> configOptional = ConfigLoader.serviceStream();
    public java8.util.Optional<ThemeConfig> themeOptional = ConfigLoader.observeSettings();


    public static final int DEFAULT_PROGRESS = 0;

    public final boolean isWatchProgressEnabled;
    public final boolean isLocked;
    public final boolean isGamificationEnabled;
    public final View gradientView;
    public final TextView titleView;
    public final LevelBadge levelBadge;
    public final ProgressBar progressBar;
    public final TextView availabilityView;
    public final ImageView stateImage;

    public VideoViewHolder(RowConfig config) {
        super(withType(config));

        isWatchProgressEnabled = themeOptional.map(ThemeConfig::isCollectionCellDetailsEnabled).orElse(Boolean.FALSE);
        // isLocked holds the remote config's gamification switch. Together with the watch-progress
        // flag it decides whether the gradient overlay is built.
        isLocked = configOptional.map(RemoteConfig::isGamificationEnabled).orElse(Boolean.FALSE);
        isGamificationEnabled = themeOptional.map(ThemeConfig::isGamificationStateOverlayEnabled).orElse(Boolean.FALSE);

        updateLayout();
        gradientView = itemView.findViewById(R.id.gradientView);
        titleView = itemView.findViewById(R.id.titleOverlay);
        availabilityView = itemView.findViewById(R.id.availabilityView);
        levelBadge = itemView.findViewById(R.id.levelBadge);
        stateImage = itemView.findViewById(R.id.stateOverlayImage);
        progressBar = itemView.findViewById(R.id.progressBar);

        // When neither flag is set, the gradient keeps the visibility it has in the layout.
        if (isWatchProgressEnabled || isLocked) {
            gradientView.setBackground(UiUtils.createOverlayBackground(isLocked, isWatchProgressEnabled));
            gradientView.setVisibility(View.VISIBLE);
        }

        UiUtils.applyFontStyleAndSize(titleView, themeConfig.secondaryStyle(), accentColor);
        ViewUtils.setMargins(titleView, gutter);

        availabilityView.setTypeface(themeConfig.secondaryItalicStyle().typeface);
        // Autosize lets the availability text shrink from the error style's size down to 8, in
        // steps of 2.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(availabilityView, 8, themeConfig.errorStyle().size, 2, 2);
        ViewUtils.setMargins(availabilityView, gutter);
        availabilityView.setTextColor(accentColor);
        int bgColor = itemView.getResources().getColor(R.color.translucent_black);
        int strokeWidth = UiUtils.toPixels(2.0f);
        int strokeColor = actionTextColor;
        // A translucent black fill with a toPixels(2) stroke in the action text color gives the
        // availability label its badge look.
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(bgColor);
        gd.setStroke(strokeWidth, strokeColor);
        availabilityView.setBackground(gd);

        ViewUtils.setMargins(levelBadge, gutter);

        progressBar.setProgressDrawable(UiUtils.createProgressDrawable(actionTextColor, DEFAULT_PROGRESS));
    }

    // The base constructor reads the row type, so it is set before super runs.
    private static RowConfig withType(RowConfig config) {
        config.type = RowType.VIDEO;
        return config;
    }

    @Override
    public void bind(int position, CODESContentObject contentObject) {
        super.bind(position, contentObject);
        WatchProgressCache.applyWatchedState(contentObject);

        long now = System.currentTimeMillis();
        long start = contentObject.getAvailabilityStartDateMillis();
        long end = contentObject.getAvailabilityEndDateMillis();
        // The order of the tests decides the label. A start still ahead gives upcoming, an end
        // already past gives expired, and a start within the last 7 days gives new. A value of -1
        // means no date and skips that test. For example, a start 3 days ago with no end gives
        // new.
        if (start != -1 && now < start) {
            availabilityView.setText(R.string.upcoming);
            availabilityView.setVisibility(View.VISIBLE);
        } else if (end != -1 && end < now) {
            availabilityView.setText(R.string.expired);
            availabilityView.setVisibility(View.VISIBLE);
        } else if (start != -1 && now - start < TimeUnit.DAYS.toMillis(7)) {
            availabilityView.setText(R.string.new_text);
            availabilityView.setVisibility(View.VISIBLE);
        } else {
            availabilityView.setVisibility(View.GONE);
        }

        if (isWatchProgressEnabled) {
            titleView.setText(contentObject.getName());
            titleView.setVisibility(View.VISIBLE);

            // A level is found only when the remote config enables gamification and the content
            // has gamification with a level. Without one the badge is hidden.
            Object level = configOptional
                    .filter(RemoteConfig::isGamificationEnabled)
                    .flatMap(new GamificationMapper2(contentObject))
                    .map(Gamification::getLevel)
                    .orElse(null);
            if (level != null) {
                levelBadge.setLevel((Level) level);
            } else {
                levelBadge.setVisibility(View.GONE);
            }

            Function<Gamification, String> stateGetter = Gamification::getState;
            Optional completedState = configOptional
                    .filter(RemoteConfig::isContentCompletedProgressLockEnabled)
                    .flatMap(new GamificationMapper2(contentObject));
            // Completion needs the progress-lock option plus a gamification state accepted by
            // NotNewStringPredicate. A missing state counts as not completed.
            boolean isCompleted = (Boolean) completedState
                    .map(stateGetter)
                    .map(NotNewStringPredicate.instance)
                    .orElse(Boolean.FALSE);

            if (isCompleted) {
                // A max and progress of 1 draw a full bar whatever the video's length.
                progressBar.setMax(1);
                progressBar.setProgress(1);
                progressBar.setVisibility(View.VISIBLE);
            } else {
                Object videoValue = Optional.ofNullable(contentObject)
                        .filter(ObjectType.VIDEO::isTypeFor)
                        .map(new ObjectToVideoFunction(contentObject))
                        .orElse(null);
                if (videoValue != null) {
                    Video video = (Video) videoValue;
                    // A zero duration becomes 100 so the bar has a usable maximum. A 600 s video
                    // watched to 300 s gives max 600 and progress 300.
                    int duration = (int) video.getDuration();
                    if (duration == 0)
                        duration = 100;

                    final int progress;
                    // A completed watch fills the bar to its max even when the last watched second
                    // is earlier.
                    if (video.getWatched().map(Watched::isCompleted).orElse(Boolean.FALSE)) {
                        progress = duration;
                    } else {
                        progress = (int) video.getLastWatchedSec();
                    }

                    progressBar.setMax(duration);
                    progressBar.setProgress(progress);
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    // Content that is not a video gets no progress bar.
                    progressBar.setVisibility(View.GONE);
                }
            }

            if (isGamificationEnabled) {
                // The state image and title color are reset first so that an earlier bind's banner
                // and dimming do not remain.
                stateImage.setVisibility(View.GONE);
                titleView.setTextColor(accentColor);
                Object state = contentObject.getGamification()
                        .filter(GamificationFinishedPredicate.INSTANCE)
                        .map(stateGetter)
                        .orElse(null);
                // A finished state dims the title by blending the accent color at 0.5. It then
                // looks up a drawable named gamification_banner_ followed by the state string, and
                // if no such drawable exists the image stays hidden.
                if (state != null) {
                    String s = (String) state;
                    titleView.setTextColor(UiUtils.blendColor(accentColor, 0.5f));
                    final Drawable banner = UiUtils.loadDrawableByName(itemView.getContext(), "gamification_banner_" + s);
                    if (banner != null) {
                        stateImage.setImageDrawable(banner);
                        stateImage.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void updateLayout() {
        super.updateLayout();
        // On TV the item keeps the size set by the base layout. Elsewhere both dimensions wrap the
        // content.
        boolean isTV = App.instance.component.getPrefs().isTv();
        if (!isTV) {
            itemLayout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }
}
