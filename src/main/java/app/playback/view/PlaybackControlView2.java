/*
 * Implements the on-screen video controller: a view that inflates its buttons, seek bar and
 * labels, then shows or hides each one from remote and theme settings, the bound Video and the
 * current display mode held in visibilityMode. Data comes in through bind() and the ExoPlayer
 * callbacks of the inner PlaybackListener, which call updateControls and updateProgress to refresh
 * the widgets; user input (clicks, seek bar drags, media keys) goes back out to the player and to
 * the VideoHelper behind controlsListener. Visibility is animated: showAndUpdate fades the
 * controller in and arms a 5 second auto-hide through hideRunnable, and hideController fades it
 * out and calls hide(). Refreshes only do work while the view is shown and attached to a window.
 * For linear streams, progress is taken from wall-clock time within the current segment rather
 * than from the player, and segmentsTimer re-runs updateProgress every second while the controls
 * are up.
 */
package app.playback.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;
import com.prinorix.ui.view.custom.AutoResizeTextView;
import com.prinorix.ui.view.custom.RoundRectLayout;
import com.prinorix.video.PlayerView;
import com.estrellatv.R;
import com.google.android.exoplayer2.PlaybackException;

import app.analytics.FirebaseTracker;
import app.component.AppComponents;
import app.playback.ConfigLoader;
import app.config.VideoSettings;
import app.config.PlistUtils;
import app.config.RemoteConfig;
import app.config.ThemeConfig;
import app.event.SecondaryHolder;
import app.playback.access.FreeToPlaySession;
import app.playback.access.SegmentFinder;
import app.media.PreferencesHelper;
import app.util.RippleHelper;
import app.media.StringPair;
import app.media.FontManager;
import app.net.NetworkHttp;
import app.network.connectivity.ConnectionType;
import app.network.receiver.NetworkReceiver;
import app.player.OrientationSensorListener;
import app.playback.presenter.MinimizeAction;
import app.playback.presenter.PlaybackPresenter;
import app.playback.presenter.PlayerListener;
import app.playback.presenter.VideoHelper;
import app.download.ui.ViewUtils;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;

import java8.util.Optional;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Formatter;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class PlaybackControlView2 extends PlaybackControlView {

    /**
     * Set by bind(); stays null until the first bind, so the methods that use it check for null
     * first.
     */
    public ExoPlayer player;
    public final ImageView minimizeButton;
    public final ImageView zoomButton;
    public ImageView muteButton;

    /**
     * True between onAttachedToWindow and onDetachedFromWindow; updateControls, updatePlayPause
     * and updateProgress do nothing while it is false, and showController only posts the auto-hide
     * while it is true.
     */
    public boolean attached;
    public final PlaybackListener listener;
    public SeekDispatcher seekDispatcher;
    /**
     * True while the user drags the seek bar, so updateProgress leaves the position label and the
     * primary progress alone instead of overwriting the drag.
     */
    public boolean scrubbing;
    /**
     * When set, the next linear-mode updateProgress shows or hides the progress bar and duration
     * label depending on whether a current segment exists, then clears the flag so the check runs
     * once.
     */
    public boolean segmentsVisibilityPending = false;

    // Components
    public final ImageView jumpButton;
    public final ImageView resetOrientationButton;
    public final ImageView backwardButton;
    public final ImageView forwardButton;
    public final SeekBar progressBar;
    public final TextView durationText;
    public final TextView positionText;
    public final View closedCaptionsButton;

    /**
     * Set to true when the player reports the ready state and back to false on ended or on a new
     * bind; isPlayingState returns it.
     */
    public boolean isReady;

    public final boolean exitSmallEnabled;

    public final boolean jumpEnabled;
    public final boolean captionsEnabled;
    public final boolean favoriteEnabled;
    public final boolean zoomEnabled;
    public final boolean episodesOnly;

    /**
     * Display mode set through setResizeMode; mode 1 hides the controller and keeps showAndUpdate
     * from showing it, mode 0 is the only one that shows the minimize button.
     */
    public int visibilityMode = 2;

    /**
     * Both step sizes are used only by the media fast-forward and rewind keys in handleKeyEvent; a
     * value of zero or less turns that key into a no-op.
     */
    public int fastForwardIncrementMs;
    public int rewindDecrementMs;

    public VisibilityListener visibilityListener;

    /**
     * Uptime at which the controller should auto-hide, kept so onAttachedToWindow can schedule the
     * time that is left; hide() resets it to the player's unset-time value so no hide is
     * rescheduled.
     */
    public long autoHideTimeMs;

    public Video video;

    /**
     * Reused by updateControls to read the current window's seekable flag without allocating a new
     * window on every refresh.
     */
    public final Timeline.Window period;
    public final StringBuilder formatBuilder;
    /**
     * Writes into formatBuilder; formatTime clears the builder before each use, so the shared pair
     * is only good for one formatted string at a time.
     */
    public final Formatter formatter;

    /**
     * Field initializers run after super() returns and before the rest of the constructor body, so
     * both streams are ready when the feature flags below read them.
     */
    public Optional<ThemeConfig> settingsStream = ConfigLoader.observeSettings();
    public Optional<RemoteConfig> configStream = ConfigLoader.serviceStream();
    public final ImageView aspectButton;
    public ResetOrientationListener resetOrientationListener;
    public PlayPauseListener playPauseListener;
    public PlaybackControlsListener controlsListener;
    public AspectListener aspectListener;
    public final AutoResizeTextView resolutionText;
    public final RoundRectLayout resolutionContainer;
    public final ImageView rewindButton;
    public final ImageView playButton;
    public final ImageView pauseButton;
    public final CheckBox favoriteCheckBox;
    public final TextView titleText;

    public final ImageView seekBackButton;
    public final ImageView seekForwardButton;
    public View exitSmallButton;

    static {
        // Assigns the blank static finals that are declared further down; in Java a static block
        // may assign such a field by simple name before its declaration.
        DEFAULT_INDEX = 0;
        DEFAULT_HIDE_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(15);
    }

    /**
     * A single Runnable instance is kept so removeCallbacks can cancel the exact callback posted
     * earlier; a new lambda each time would never match.
     */
    public final Runnable hideRunnable = this::hideController;

    public static final int DEFAULT_INDEX;

    public static final long DEFAULT_HIDE_TIMEOUT_MS;

    /**
     * Reads every feature flag once, inflates the layout, looks up each control and wires its
     * click or seek listener to the shared PlaybackListener, then leaves the controller GONE until
     * showAndUpdate fades it in.
     */
    public PlaybackControlView2(Context context) {
        super(context, null, 0);
        // Each flag falls back to false when its settings stream is empty, so a missing
        // configuration hides the related control rather than showing it.
        exitSmallEnabled = settingsStream.map(ThemeConfig::isVideoSmallBackButtonEnabled).orElse(false);
        jumpEnabled = configStream.map(RemoteConfig::isJumpEnabled).orElse(false);
        captionsEnabled = configStream.map(RemoteConfig::isVideoResolutionSelectorEnabled).orElse(false);
        favoriteEnabled = configStream.map(RemoteConfig::isFavoritesEnabled).orElse(false);
        zoomEnabled = configStream.map(RemoteConfig::isVideoRotationEnabled).orElse(false);
        episodesOnly = settingsStream.map(ThemeConfig::isDisableFeatureNextPrevious).orElse(false);

        // The media-key skip steps default to 15 seconds and can be changed later through the two
        // setters.
        fastForwardIncrementMs = 15000;
        rewindDecrementMs = 15000;

        period = new Timeline.Window();
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());

        listener = new PlaybackListener();
        seekDispatcher = DefaultSeekDispatcher.instance;

        // Inflation must come before every findViewById call below; the layout is attached to this
        // view as its parent.
        LayoutInflater.from(context).inflate(getLayoutId(), this);

        // Stop the buttons from receiving focus
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);

        // At this point video is null and visibilityMode is still 2, so the exit button depends
        // only on exitSmallEnabled and the membership check for mode 2; setResizeMode calls this
        // again when the mode changes.
        updateExitButton();

        // Video & options
        aspectButton = findViewById(R.id.button_aspect_change);
        closedCaptionsButton = findViewById(R.id.button_closed_captions);

        // Video resolution buttons
        resolutionContainer = findViewById(R.id.button_video_resolution_container);
        resolutionText = findViewById(R.id.button_video_resolution_text);

        // The resolution picker is shown only when this flag is on; otherwise its container is
        // GONE and never gets a click listener.
        if (captionsEnabled) {
            resolutionContainer.setVisibility(VISIBLE);
            resolutionContainer.setBackgroundColor(Color.TRANSPARENT);
            resolutionContainer.setBorder(Color.WHITE, 10);
            resolutionContainer.setAspectRatio(2.0);
            resolutionContainer.setCornerRadius(3.0f);

            resolutionText.setTextColor(Color.WHITE);

            resolutionText.setText(getResources().getString(R.string.video_resolution_auto));

            FontManager.FontStyle style = App.instance.component.getFontManager().secondaryStyle();
            // Auto-size the text between 6 and the style's size in steps of 2 sp
            androidx.core.widget.TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(resolutionText, 6, style.size, 2, 1);
            ViewUtils.applyTextStyle(resolutionText, App.instance.component.getFontManager().secondaryStyle());

            resolutionContainer.setOnClickListener(listener);

            RippleHelper.addRippleForeground(resolutionContainer);
        } else {
            resolutionContainer.setVisibility(GONE);
        }

        // Navigation
        jumpButton = findViewById(R.id.button_jump);
        // setupButton sets the icon, routes clicks to the shared listener and adds a ripple, so
        // every button set up here ends in PlaybackListener.onClick.
        setupButton(jumpButton, R.drawable.button_background_jump);

        resetOrientationButton = findViewById(R.id.button_reset_orientation);
        setupButton(resetOrientationButton, R.drawable.button_background_action_compass);

        backwardButton = findViewById(R.id.button_backward);
        setupButton(backwardButton, R.drawable.button_background_action_backward);

        rewindButton = findViewById(R.id.button_rewind);
        setupButton(rewindButton, R.drawable.button_background_action_repeat);

        playButton = findViewById(R.id.button_play);
        setupButton(playButton, R.drawable.button_background_action_play);

        pauseButton = findViewById(R.id.button_pause);
        setupButton(pauseButton, R.drawable.button_background_action_pause);

        forwardButton = findViewById(R.id.button_forward);
        setupButton(forwardButton, R.drawable.button_background_action_forward);

        favoriteCheckBox = findViewById(R.id.checkFaveBtn);

        minimizeButton = findViewById(R.id.minimizeButton);
        setupButton(minimizeButton, R.drawable.button_background_action_minimize);

        zoomButton = findViewById(R.id.button_zoom);
        muteButton = findViewById(R.id.button_mute);
        // The zoom and mute buttons get the listener directly because their icons are set later by
        // updateZoomButton and updateMute rather than here.
        zoomButton.setOnClickListener(listener);
        muteButton.setOnClickListener(listener);
        updateZoomButton();

        seekBackButton = findViewById(R.id.button_seek_back_15);
        seekForwardButton = findViewById(R.id.button_seek_forward_15);

        seekBackButton.setImageResource(R.drawable.button_background_replay_15);
        // The 15 second seek buttons use their own SeekClickListener instead of the shared
        // listener; the boolean picks the direction, true for forward.
        seekBackButton.setOnClickListener(new SeekClickListener(this, false));
        RippleHelper.addRippleForeground(seekBackButton);

        seekForwardButton.setImageResource(R.drawable.button_background_forward_15);
        seekForwardButton.setOnClickListener(new SeekClickListener(this, true));
        RippleHelper.addRippleForeground(seekForwardButton);
        // Progress
        titleText = findViewById(R.id.view_content_title);

        ViewUtils.applyTextStyleWithColor(titleText,
                App.instance.component.getFontManager().secondaryStyle(),
                Color.WHITE
        );

        durationText = findViewById(R.id.exo_duration);
        positionText = findViewById(R.id.exo_position);

        // Clicking the position label seeks a live video back to its default position, which is
        // how the LIVE label works as a catch-up button.
        positionText.setOnClickListener(listener);

        progressBar = findViewById(R.id.exo_progress);

        progressBar.setOnSeekBarChangeListener(listener);
        // The seek bar works in thousandths: getProgressPermille maps a position to 0 to 1000 and
        // getSeekPositionMs maps it back to milliseconds.
        progressBar.setMax(1000);

        aspectButton.setOnClickListener(listener);
        RippleHelper.addRippleForeground(aspectButton);

        closedCaptionsButton.setOnClickListener(listener);
        RippleHelper.addRippleForeground(closedCaptionsButton);

        resetOrientationButton.setOnClickListener(listener);
        RippleHelper.addRippleForeground(resetOrientationButton);

        // The controller starts hidden; showAndUpdate is what makes it visible, after its fade-in
        // ends.
        setVisibility(GONE);
    }

    /**
     * Works out the resolution cap as a label such as "720p" or "auto", starting from the cellular
     * cap when enabled, then lowering it to the user preference only if the preference is smaller.
     * Example on cellular with a cap of 720p: a preference of 480p gives "480p" while 1080p stays
     * "720p"; off cellular a preference of 1080p gives "1080p".
     */
    private String getVideoMaxResolution() {
        final String cellularMaxResolutionDefault = "720p";
        String itemMax = "auto";
        boolean cellularMaxEnabled = PreferencesHelper
                .getBoolean("param_video_resolution_cellular_max_enabled", false)
                && ((NetworkReceiver) App.instance.component.activeDevice).connectionType
                == ConnectionType.CELLULAR;

        // The cellular cap applies only when its preference is on and the active device reports a
        // cellular connection; the remote value falls back to 720p when no remote config is
        // present.
        if (cellularMaxEnabled) {
            String settingResolution = ConfigLoader.serviceStream()
                    .map(RemoteConfig::getVideoResolutionCellularMax)
                    .orElse(cellularMaxResolutionDefault);
            // save settings for later comparison
            itemMax = settingResolution;
        }

        String maxPreference = PreferencesHelper.getString("param_video_resolution_max", "auto");

        // An empty or "auto" preference keeps itemMax as it stands, whether that is the cellular
        // cap or "auto".
        if (!TextUtils.isEmpty(maxPreference) && !maxPreference.equalsIgnoreCase("auto")) {

            // max2 is the current cap as a number; with no cap 2160 is used as the ceiling, so any
            // numeric preference below it wins. A label that isn't digits plus "p" makes parseInt
            // throw here.
            int max2;
            if (!itemMax.equalsIgnoreCase("auto")) {
                max2 = Integer.parseInt(itemMax.replaceAll("p", ""));
            } else {
                max2 = 2160;
            }
            if (!maxPreference.equalsIgnoreCase("auto")) {
                int max = Integer.parseInt(maxPreference.replaceAll("p", ""));
                if (max < max2) {
                    itemMax = maxPreference;
                }
            }
        }
        return itemMax;
    }

    public static boolean isLiveVideo(Video video) {
        return video != null && video.isLive();
    }

    public static boolean hasLocalPlaybackUrl(Video video) {
        if (video == null) {
            return false;
        }
        return !URLUtil.isNetworkUrl(video.getPlaybackUrl());
    }

    // User input
    public void showTrackSelection() {
        if (player != null && controlsListener != null) {
            MappingTrackSelector trackSelector = ((VideoHelper) controlsListener).trackSelector;

            if (trackSelector != null) {
                MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();

                if (mappedTrackInfo == null) {
                    return;
                }

                // / Captions
                TrackGroupArray captionGroups = mappedTrackInfo.getTrackGroups(2);
                boolean hasCaptions = false;

                for (int i = 0; i < captionGroups.length; i++) {
                    TrackGroup trackGroup = captionGroups.get(i);

                    if (trackGroup != null && trackGroup.getFormat(0) != null) {
                        if (trackGroup.getFormat(0).language != null) {
                            hasCaptions = true;

                            break;
                        }
                    }
                }

                // / Audio
                TrackGroupArray audioGroups = mappedTrackInfo.getTrackGroups(1);
                int audioCount = 0;

                for (int i = 0; i < audioGroups.length; i++) {
                    TrackGroup trackGroup = audioGroups.get(i);

                    if (trackGroup != null && trackGroup.getFormat(0) != null) {
                        if (trackGroup.getFormat(0).language != null) {
                            audioCount++;
                        }
                    }
                }

                // Audio is offered only when more than one language-tagged group exists, since a
                // single track leaves nothing to choose.
                boolean hasAudio = audioCount > 1;

                // With both kinds available a small menu asks which dialog to open;
                // CaptionsSwitchListener receives the choice using the "captions", "audio" and
                // "cancel" keys.
                if (hasCaptions && hasAudio) {
                    List<StringPair> trackOptions = new LinkedList<>();
                    trackOptions.add(
                            new StringPair(getContext().getString(R.string.closed_captions), "captions")
                    );
                    trackOptions.add(
                            new StringPair(getContext().getString(R.string.audio), "audio")
                    );
                    trackOptions.add(
                            new StringPair(getContext().getString(R.string.cancel), "cancel")
                    );
                    ViewUtils.showOptionsDialog(
                            getContext(), (List) trackOptions,
                            new CaptionsSwitchListener(this), R.string.dialog_options_title
                    );
                } else if (hasCaptions) {
                    showCaptionDialog();
                } else if (hasAudio) {
                    showAudioDialog();
                }
            }
        }
    }

    /**
     * Asks the VideoHelper to leave playback; used by the exit button and the media stop key, and
     * skipped when no player or controls listener is set.
     */
    public void goHome() {
        if (player != null && controlsListener != null) {
            timber.log.Timber.d("onActionHome", new Object[0]);
            ((VideoHelper) controlsListener).goHome();
        }
    }

    /**
     * A null view is skipped, so a layout without that button id still inflates and runs.
     */
    public final void setupButton(ImageView view, int drawable) {
        if (view != null) {
            view.setImageResource(drawable);

            view.setOnClickListener(listener);

            RippleHelper.addRippleForeground(view);
        }
    }

    /**
     * Turns a resolution label into a maximum video size on the track selector, updates the label
     * text and, when persist is true, stores the choice as the preference. The work is skipped
     * when max is empty, when its key is not in the table, or when the label already equals max.
     */
    public final void applyMaxResolution(String max, boolean persist) {
        if (TextUtils.isEmpty(max)) {
            return;
        }

        String resumeResolution = "auto";

        // The raw "auto" key is swapped for the localized label so it can be compared with, and
        // shown on, the resolution text.
        if (max.equalsIgnoreCase("auto")) {
            max = getResources().getString(R.string.video_resolution_auto);
        }

        // resumeResolution keeps "auto" for the auto label and otherwise the numeric label, so it
        // can be looked up in the table below and stored as the preference.
        if (!max.equals(getResources().getString(R.string.video_resolution_auto))) {
            resumeResolution = max;
        }

        // Each label maps to width and height; for example "720p" limits video to 1280 by 720,
        // while "auto" maps to 0 by 0, which lifts the limit.
        HashMap<String, Pair<Integer, Integer>> values = new HashMap<String, Pair<Integer, Integer>>() {
            {
                put("auto", new Pair<>(0, 0));
                put("1080p", new Pair<>(1920, 1080));
                put("720p", new Pair<>(1280, 720));
                put("540p", new Pair<>(960, 540));
                put("480p", new Pair<>(854, 480));
                put("360p", new Pair<>(640, 360));
                put("240p", new Pair<>(427, 240));
            }
        };

        // A label not in the table, such as "2160p", matches no key and leaves both the selector
        // and the label unchanged.
        if (!TextUtils.isEmpty(resumeResolution) && values.containsKey(resumeResolution) &&
                !resolutionText.getText().equals(max)) {
            if (controlsListener != null) {
                Pair<Integer, Integer> resolution = values.get(resumeResolution);
                VideoHelper videoHelper = (VideoHelper) controlsListener;
                DefaultTrackSelector trackSelector = videoHelper.trackSelector;

                if (trackSelector != null) {
                    DefaultTrackSelector.Parameters.Builder parameters = trackSelector.buildUponParameters();

                    // A size of 0 lifts the limit
                    if (resolution.first == 0) {
                        parameters.setMaxVideoSize(Integer.MAX_VALUE, Integer.MAX_VALUE);
                    } else {
                        parameters.setMaxVideoSize(resolution.first, resolution.second);
                    }

                    // The built parameters only take effect once handed back to the selector,
                    // which then re-evaluates the tracks it picks.
                    videoHelper.trackSelector.setParameters(parameters);
                }
            }

            // Update the preference to saved for later use
            if (persist) {
                PreferencesHelper.putString("param_video_resolution_max", resumeResolution);
            }

            resolutionText.setText(max);
        }
    }

    /**
     * Formats milliseconds as "m:ss" style clock text, rounding to the nearest second. Example:
     * 3,725,400 ms adds 500 to 3,725,900, giving 3,725 s, which is 1 h 2 min 5 s and prints
     * "1:02:05"; 65,499 ms gives 65 s and prints "01:05".
     */
    public final String formatTime(long timeMs) {
        // The player reports this value when a duration is not known; it is shown as zero instead
        // of a huge negative time.
        if (timeMs == -9223372036854775807L) {
            timeMs = 0;
        }

        // Adding 500 before the integer division rounds to the nearest second rather than cutting
        // down.
        long totalSeconds = (timeMs + 500) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;

        // The formatter appends to formatBuilder, so it is cleared first or the previous result
        // would stay in front of the new one.
        formatBuilder.setLength(0);

        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return formatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * Refreshes every control that depends on the bound video, the player state and the display
     * mode; called on bind, on attach and when the fade-in ends.
     */
    public final void updateViews() {
        updatePlayPause();
        updateControls();
        updateProgress();
        TextView textView = this.titleText;

        CODESContentObject session;

        // The title is the name of the current linear segment, shown only in a membership-level
        // mode for linear content when a segment with a name is found; the assignment inside the
        // condition fetches the segment once.
        if (PlistUtils.isMembershipLevel(visibilityMode) && isLinearMode()
                && (session = (CODESContentObject) App.instance.component.showcasePlaybackManager()
                .getSegmentFinder().map(SegmentFinder::findCurrentSegment).orElse(null)) != null
                && session.getName() != null) {
            textView.setVisibility(VISIBLE);
            textView.setText(session.getName());
        } else {
            titleText.setVisibility(GONE);
        }
        // The 15 second seek buttons are hidden for linear content and live video, where seeking
        // by a fixed step does not apply.
        int seekVisibility = GONE;

        if (!isLinearMode() && !isLiveVideo(video)) {
            seekVisibility = VISIBLE;
        }

        seekBackButton.setVisibility(seekVisibility);
        seekForwardButton.setVisibility(seekVisibility);

        isLinearLive();
        updateMute();
    }

    /**
     * Shows the aspect toggle only for a bound video that is not 360 degree, in a membership-level
     * mode; the icon shows the action the next click takes, width-min when resizeMode is 2 and
     * width-max otherwise.
     */
    public void updateAspectButton() {
        boolean visibility = video != null &&
                !video.is360Video() &&
                PlistUtils.isMembershipLevel(visibilityMode);

        aspectButton.setVisibility(visibility ? VISIBLE : GONE);
        aspectButton.setEnabled(visibility);

        if (visibility) {
            if (resizeMode == 2) {
                aspectButton.setImageResource(R.drawable.button_background_width_min);
            } else {
                aspectButton.setImageResource(R.drawable.button_background_width_max);
            }
        }
    }

    /**
     * The favorite box needs the feature flag, a network connection, a non-local playback URL, a
     * membership-level mode, and is hidden for linear content during a free trial; it is filled
     * only when a video is bound and local content is present.
     */
    public final void updateFavorite() {
        boolean visibility = favoriteEnabled &&
                NetworkHttp.isNetworkAvailable() &&
                !hasLocalPlaybackUrl(video) &&
                PlistUtils.isMembershipLevel(visibilityMode) &&
                !(isLinearMode() && FreeToPlaySession.INSTANCE.hasFreeTrial());

        if (visibility) {
            if (video != null) {
                AppComponents component = App.instance.component;

                if (component != null && component.localContent != null) {
                    // The listener is removed before setChecked so loading the stored state does
                    // not fire FavoriteToggleListener as if the user had tapped it.
                    favoriteCheckBox.setOnCheckedChangeListener(null);
                    favoriteCheckBox.setVisibility(VISIBLE);
                    favoriteCheckBox.setChecked(video.isFavorite());
                    favoriteCheckBox.setOnCheckedChangeListener(new FavoriteToggleListener(this));

                    RippleHelper.addRippleForeground(favoriteCheckBox);
                }
            }
        } else {
            favoriteCheckBox.setVisibility(GONE);
        }
    }

    /**
     * Controls the next and previous buttons. With episodesOnly on, they stay only when no video
     * is bound or the video is an episode; clips, association videos, local files, free-trial
     * linear content and other modes hide them.
     */
    public final void updateSeekButtons() {
        boolean episodesCheck = !episodesOnly ||
                video == null || video.checkVideoType("episode");

        boolean enabled =
                episodesCheck &&
                        !(isLinearMode() && FreeToPlaySession.INSTANCE.hasFreeTrial()) &&
                        !(video != null && video.isAssociation()) &&
                        !hasLocalPlaybackUrl(video) &&
                        PlistUtils.isMembershipLevel(visibilityMode) &&
                        !isAssociation();

        forwardButton.setVisibility(enabled ? VISIBLE : GONE);
        backwardButton.setVisibility(enabled ? VISIBLE : GONE);
    }

    /**
     * The mute button is offered only for linear content whose access state is not DISABLED; its
     * icon follows freeToPlayEnabled, low volume when true.
     */
    public final void updateMute() {
        VideoSettings.AutoplayMode mode = FreeToPlaySession.INSTANCE.getAccessState();

        boolean visibility = (isLinearMode() && mode != VideoSettings.AutoplayMode.DISABLED);

        muteButton.setImageResource(
                FreeToPlaySession.INSTANCE.freeToPlayEnabled
                        ? R.drawable.volume_low : R.drawable.volume_high
        );

        muteButton.setVisibility(visibility ? VISIBLE : GONE);
    }

    /**
     * Refreshes seek, visibility and enabled states for the bound video; it returns early while
     * hidden, detached or without a video, so showAndUpdate runs updateViews again once the
     * controller is visible.
     */
    public final void updateControls() {
        if (!isControllerShown() || !attached || video == null) return;

        Timeline timeline = player != null ? player.getCurrentTimeline() : null;
        boolean haveTimeline = timeline != null && !timeline.isEmpty();

        // Seeking is allowed only with a non-empty timeline whose current window is seekable, and
        // never for linear content.
        boolean enabled = haveTimeline;

        if (haveTimeline) {
            timeline.getWindow(player.getCurrentMediaItemIndex(), period);
            enabled &= period.isSeekable;
        }

        if (isLinearMode()) {
            enabled = false;
        }

        progressBar.setEnabled(enabled);

        // mutate() gives this seek bar its own thumb drawable, so setting alpha 0 to hide the
        // thumb for linear content does not change other views sharing the same drawable.
        if (progressBar.getThumb() != null) {
            if (isLinearMode()) {
                progressBar.getThumb().mutate().setAlpha(0);
            } else {
                progressBar.getThumb().mutate().setAlpha(255);
            }
        }

        // The reset-orientation button is only for 360 degree video.
        resetOrientationButton.setVisibility(video.is360Video() ? VISIBLE : GONE);

        updateAspectButton();

        // The track button is shown when the VideoHelper reports text or audio tracks in a
        // membership-level mode.
        boolean show = hasTrackOptions() && PlistUtils.isMembershipLevel(visibilityMode);
        closedCaptionsButton.setVisibility(show ? VISIBLE : INVISIBLE);
        // When hidden the button is INVISIBLE with zero width, so it stays in the RelativeLayout
        // but takes no room.
        RelativeLayout.LayoutParams captionsParams = (RelativeLayout.LayoutParams)
                closedCaptionsButton.getLayoutParams();

        if (show) {
            captionsParams.width = ViewUtils.dpToPx(30);
        } else {
            captionsParams.width = 0;
        }

        closedCaptionsButton.setLayoutParams(captionsParams);
        closedCaptionsButton.setEnabled(show);

        // The jump button follows the same rules as the next and previous buttons, plus the jump
        // flag and a non-linear check.
        show = jumpEnabled &&
                PlistUtils.isMembershipLevel(visibilityMode) &&
                !hasLocalPlaybackUrl(video) &&
                !isLinearMode() &&
                !(video != null && video.isAssociation()) &&
                !isAssociation();

        jumpButton.setVisibility(show ? VISIBLE : GONE);

        updateSeekButtons();
        updateFavorite();

        // Always true here because of the early return above; the rewind button is hidden only for
        // linear content.
        if (video != null) {
            int rewindVisibility = GONE;

            if (!isLinearMode()) {
                rewindVisibility = VISIBLE;
            }

            rewindButton.setVisibility(rewindVisibility);

            isLinearLive();

            // For live video the rewind button stays enabled and the position label reads LIVE;
            // updateProgress does not overwrite it for live video.
            if (video.isLive()) {
                // Remove the seek bar and replace the duration with LIVE
                progressBar.setVisibility(GONE);
                durationText.setVisibility(GONE);

                // Show the tap to sync button
                rewindButton.setEnabled(true);
                rewindButton.setAlpha(1F);
                positionText.setText(R.string.live);
            } else {
                rewindButton.setAlpha(1F);
                rewindButton.setEnabled(true);
            }
        }
    }

    /**
     * Exactly one of play and pause is visible: pause while the player wants to play, play
     * otherwise, including when no player is bound.
     */
    public final void updatePlayPause() {
        if (isControllerShown() && attached) {
            // Update the play and pause buttons
            boolean playing = (player != null && player.getPlayWhenReady());
            playButton.setVisibility(playing ? GONE : VISIBLE);
            pauseButton.setVisibility(playing ? VISIBLE : GONE);
        }
    }

    /**
     * Looks up the exit button each time it runs; it is shown with a click listener only when the
     * theme enables it, in a membership-level mode and outside linear content.
     */
    public final void updateExitButton() {
        // Video small exit button
        exitSmallButton = findViewById(R.id.button_exit_small);
        if (exitSmallEnabled &&
                PlistUtils.isMembershipLevel(visibilityMode) &&
                !isLinearMode()
        ) {
            exitSmallButton.setVisibility(VISIBLE);
            exitSmallButton.setOnClickListener(listener);
            RippleHelper.addRippleForeground(exitSmallButton);
        } else {
            exitSmallButton.setVisibility(GONE);
        }
    }

    /**
     * Shows the zoom button when rotation is enabled in the remote config; its icon depends on the
     * mode, zoom-in for mode 0 and zoom-out for mode 2, and any other mode keeps the icon already
     * set.
     */
    public final void updateZoomButton() {
        boolean _zoomEnabled = zoomEnabled;
        if (_zoomEnabled) {

            if (zoomButton != null) {
                zoomButton.setVisibility(VISIBLE);
            }

            if (visibilityMode == 0) {
                zoomButton.setImageResource(R.drawable.button_background_zoom_in);
            } else if (visibilityMode == 2) {
                zoomButton.setImageResource(R.drawable.button_background_zoom_out);
            }

            RippleHelper.addRippleForeground(zoomButton);
        } else if (zoomButton != null) {
            zoomButton.setVisibility(GONE);
        }
    }

    /**
     * Switches the resize mode between 0 and 2 without a click: false moves 2 to 0 and true moves
     * 0 to 2, updating icon and layout together. It returns true only when the mode changed, and
     * false when no aspect listener is set.
     */
    @Override
    public boolean setAutoShowEnabled(boolean enable) {
        if (aspectListener != null) {
            if (!enable && this.resizeMode == 2) {
                this.resizeMode = 0;
                aspectButton.setImageResource(R.drawable.button_background_width_max);
                ((PlayerView) this.aspectListener).aspectRatioLayout.setResizeMode(resizeMode);
                return true;
            } else if (enable && this.resizeMode == 0) {
                this.resizeMode = 2;
                aspectButton.setImageResource(R.drawable.button_background_width_min);
                ((PlayerView) this.aspectListener).aspectRatioLayout.setResizeMode(resizeMode);
                return true;
            }
        }

        return false;
    }

    /**
     * Consumes the media keys (fast-forward, rewind, play, pause, play/pause, next, previous and
     * stop) when a player is bound and returns false for every other key; the action runs on
     * key-down only, but both down and up are consumed and show the controller.
     */
    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Because handled requires a non-null player, the play, pause and play/pause cases below
        // can use player without a null check.
        boolean handled = player != null &&
                (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD
                        || keyCode == KeyEvent.KEYCODE_MEDIA_REWIND
                        || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                        || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY
                        || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE
                        || keyCode == KeyEvent.KEYCODE_MEDIA_NEXT
                        || keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS
                        || keyCode == KeyEvent.KEYCODE_MEDIA_STOP);

        if (!handled) {
            return false;
        }

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    return false;
                case KeyEvent.KEYCODE_MEDIA_REWIND:
                    // Example: at 10,000 ms with a 15,000 ms step the target is -5,000, clamped to
                    // 0.
                    if (rewindDecrementMs <= 0) {
                        break;
                    }

                    if (player != null) {
                        seekTo(Math.max(player.getCurrentPosition() - rewindDecrementMs, 0));
                    }

                    break;
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                    if (fastForwardIncrementMs <= 0) {
                        break;
                    }

                    if (player != null) {
                        // The forward target is clamped to the duration so the seek does not go
                        // past the end.
                        seekTo(Math.min(player.getCurrentPosition() + fastForwardIncrementMs,
                                player.getDuration()));
                    }
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    player.setPlayWhenReady(true);
                    break;
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    player.setPlayWhenReady(false);
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    Player playerView = player;
                    playerView.setPlayWhenReady(!playerView.getPlayWhenReady());
                    break;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    timber.log.Timber.v("On next action", new Object[0]);

                    if (controlsListener != null) {
                        ((VideoHelper) controlsListener).playNext();
                    }

                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    timber.log.Timber.v("On previous action", new Object[0]);

                    if (controlsListener != null) {
                        ((VideoHelper) controlsListener).playPrevious();
                    }

                    break;
                case KeyEvent.KEYCODE_MEDIA_STOP:
                    goHome();
                    break;
                default:
                    break;
            }
        }

        // Any media key, on down or up, brings the controls up and restarts the auto-hide delay.
        showAndUpdate();

        return true;
    }

    /**
     * Fades out over 500 ms and calls hide() once the fade ends; if the controller is already
     * hidden nothing happens.
     */
    @Override
    public void hideController() {
        if (isControllerShown()) {
            setAlpha(1F);
            // Setting the listener replaces whatever listener this view's animator had, such as
            // the fade-in's, so only the latest fade's end action runs.
            animate().setDuration(500).alpha(0F).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    hide();
                }
            });
        }
    }

    /**
     * Restarts the 5 second auto-hide: any pending hide is cancelled and the deadline is recorded
     * even when detached, so onAttachedToWindow can post the remaining time later.
     */
    @Override
    public void showController() {
        removeCallbacks(hideRunnable);

        autoHideTimeMs = SystemClock.uptimeMillis() + 5000L;

        if (attached) {
            postDelayed(hideRunnable, 5000L);
        }
    }

    /**
     * Gives the media-key logic first refusal, then lets the normal view dispatch run;
     * handleKeyEvent has already shown the controller for media keys, and this shows it for any
     * other handled key.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = handleKeyEvent(event) || super.dispatchKeyEvent(event);

        if (handled) {
            showAndUpdate();
        }

        return handled;
    }

    @Override
    public boolean isPlayingState() {
        return isReady;
    }

    /**
     * Shown means VISIBLE; during the fade-in the view is still not VISIBLE, so refreshes are
     * skipped until the fade ends.
     */
    @Override
    public boolean isControllerShown() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Pauses the player, shows the player view's pause overlay and tells the VideoHelper; each
     * step is skipped when its target is missing.
     */
    @Override
    public void pause() {
        timber.log.Timber.v("On Pause action", new Object[0]);

        if (player != null) {
            player.setPlayWhenReady(false);
        }

        // The listener is cast to PlayerView, so any other PlayPauseListener implementation fails
        // here.
        if (playPauseListener != null) {
            ((PlayerView) playPauseListener).showPauseOverlay();
        }

        if (controlsListener != null) {
            ((VideoHelper) controlsListener).onActionPause();
        }
    }

    @Override
    public Player.Listener getListener() {
        return listener;
    }

    @Override
    public PlaybackControlView.PlaybackControlsListener getPlaybackControlsListener() {
        return controlsListener;
    }

    public ExoPlayer getPlayer() {
        return player;
    }

    /**
     * Mirror of pause(): resumes playback, hides the pause overlay and tells the VideoHelper.
     */
    @Override
    public void play() {
        timber.log.Timber.v("On Play action", new Object[0]);

        if (player != null) {
            player.setPlayWhenReady(true);
        }

        if (playPauseListener != null) {
            ((PlayerView) playPauseListener).hidePauseOverlay();
        }

        if (controlsListener != null) {
            ((VideoHelper) controlsListener).onActionPlay();
        }
    }

    /**
     * Seeks to the start and resumes; for a live video a toast explains the tap-to-catch-up
     * behavior.
     */
    @Override
    public void rewind() {
        timber.log.Timber.v("On rewind action", new Object[0]);

        seekTo(0);
        play();

        if (video != null && video.isLive()) {
            ViewUtils.showToast(getContext(), R.string.tap_to_catch_up_live);
        }
    }

    /**
     * Stores the video and clears isReady on every call, but only refreshes the views when a
     * different player is passed in.
     */
    @Override
    public void bind(ExoPlayer player, Video video) {
        this.video = video;

        isReady = false;

        // Rebinding the same player keeps its state and skips updateViews, so a new video on the
        // same player is shown at the next refresh.
        if (this.player == player) {
            return;
        }

        this.player = player;

        updateViews();
    }

    /**
     * Brings the controller up unless mode 1 is active: a hidden controller fades in from alpha 0
     * over 500 ms, and the auto-hide timer is restarted in every case.
     */
    @Override
    public void showAndUpdate() {
        if (visibilityMode == 1) {
            return;
        }
        // Visibility changes only when the fade ends, so an already shown controller just gets its
        // hide timer restarted.
        if (!isControllerShown()) {
            setAlpha(0F);
            animate().setDuration(500).alpha(1F).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The mode is checked again because setResizeMode may have switched to 1 while
                    // the fade was running.
                    if (visibilityMode == 1) {
                        return;
                    }
                    setVisibility(VISIBLE);
                    if (visibilityListener != null) {
                        ((PlayerView) visibilityListener).onVisibilityChange(getVisibility());
                    }
                    // Runs after VISIBLE is set, because the update methods skip their work while
                    // the controller is hidden.
                    updateViews();
                }
            });
        }

        showController();
    }

    public final boolean isLinearLive() {
        if (video != null && (video.checkVideoType("linear") || video.isLive())) {
            // The live timer is not shown
        }
        return false;
    }

    /**
     * Updates the time labels, primary and buffered progress, then reposts itself through
     * segmentsTimer every second; for linear content the values come from the current segment and
     * wall-clock time, otherwise from the player.
     */
    @Override
    public void updateProgress() {
        if (!isControllerShown() || !attached) return;

        long position;
        long duration;
        String positionTime;
        String durationTime;

        // This branch checks only the linear type, not isLinearMode, so linear video without free
        // content still uses segment times.
        if (video != null && video.checkVideoType("linear")) {
            CODESContentObject session = (CODESContentObject) App.instance.component.showcasePlaybackManager()
                    .getSegmentFinder().map(SegmentFinder::findCurrentSegment).orElse(null);

            if (segmentsVisibilityPending) {
                int segmentsVisibility = session != null ? VISIBLE : GONE;
                if (progressBar.getVisibility() != segmentsVisibility) {
                    // As soon we find segments let's start
                    // showing progress/duration views
                    progressBar.setVisibility(segmentsVisibility);
                    positionText.setVisibility(VISIBLE);
                    durationText.setVisibility(segmentsVisibility);
                }
                segmentsVisibilityPending = false;
            }

            // Segment start, end and duration arrive in seconds and are turned into milliseconds;
            // with no segment all three are 0.
            long startTime = Optional.ofNullable(session)
                    .map(CODESContentObject::getSegmentStartTime)
                    .map(SegmentStartMapper.INSTANCE)
                    .map(TimeUnit.SECONDS::toMillis)
                    .orElse(0L);

            long endTime = Optional.ofNullable(session)
                    .map(CODESContentObject::getSegmentEndTime)
                    .map(SegmentEndMapper.INSTANCE)
                    .map(TimeUnit.SECONDS::toMillis)
                    .orElse(0L);

            duration = Optional.ofNullable(session)
                    .map(CODESContentObject::getSegmentDuration)
                    .map(SegmentDurationMapper.INSTANCE)
                    .map(TimeUnit.SECONDS::toMillis)
                    .orElse(0L);

            // Linear labels show clock times of the segment's start and end rather than elapsed
            // time.
            positionTime = ViewUtils.formatClockTime(startTime);
            durationTime = ViewUtils.formatClockTime(endTime);

            // calculate difference in progress
            long nowMs = Calendar.getInstance().getTimeInMillis();
            long startMs = startTime;
            // Time elapsed since the segment started. With no session the duration is 0, so
            // getProgressPermille reports no progress.
            position = nowMs - startMs;
        } else {
            // Position is elapsed wall-clock time in the segment. Example: a 30 minute segment
            // started 10 minutes ago gives 600,000 of 1,800,000 ms, so progress reads 333.
            position = player == null ? 0 : player.getCurrentPosition();
            duration = player == null ? -9223372036854775807L : player.getDuration();

            durationTime = formatTime(duration);
            positionTime = formatTime(position);

            // A live video keeps the bar and duration INVISIBLE rather than GONE, so they still
            // take their space in the layout.
            int hideDuration = isLiveVideo(video) ? INVISIBLE : VISIBLE;

            progressBar.setVisibility(hideDuration);
            positionText.setVisibility(VISIBLE);
            durationText.setVisibility(hideDuration);
        }

        durationText.setText(durationTime);

        // Skipped while scrubbing so the drag label from onProgressChanged stays, and for live
        // video so the LIVE text stays.
        if (!scrubbing && !isLiveVideo(video)) {
            positionText.setText(positionTime);
        }

        if (!scrubbing) {
            progressBar.setProgress(getProgressPermille(position, duration));
        }

        // Buffered progress is measured against the same duration as the primary progress, and is
        // 0 without a player.
        long bufferedPosition = player != null ? player.getBufferedPosition() : 0;

        progressBar.setSecondaryProgress(
                getProgressPermille(bufferedPosition, duration)
        );

        // Removing before posting keeps a single pending refresh, so repeated calls do not stack
        // timers; hide and detach cancel it.
        removeCallbacks(segmentsTimer);
        postDelayed(segmentsTimer, 1000L);

        showPauseOverlayTemporarily(position, player);
    }

    /**
     * Despite its name, stores the display mode in visibilityMode and refreshes every control
     * whose visibility depends on it; mode 1 also hides the controller at once.
     */
    @Override
    public void setResizeMode(int mode) {
        this.visibilityMode = mode;
        updateExitButton();

        updateAspectButton();
        updateSeekButtons();
        updateFavorite();

        // Minimize is offered only in mode 0 and outside linear content.
        if (visibilityMode == 0 && !isLinearMode()) {
            if (minimizeButton != null) {
                minimizeButton.setVisibility(VISIBLE);
            }
        } else if (minimizeButton != null) {
            minimizeButton.setVisibility(GONE);
        }

        updateZoomButton();

        if (visibilityMode == 1) {
            hide();
        }
    }

    /**
     * True when the VideoHelper reports text tracks or audio tracks; false when no controls
     * listener is set.
     */
    public boolean hasTrackOptions() {
        return (controlsListener != null && ((VideoHelper) controlsListener).hasTextTracks())
                || (controlsListener != null && ((VideoHelper) controlsListener).hasAudioTracks());
    }

    /**
     * Linear mode needs both a linear video type and free content in the free-to-play session;
     * many visibility rules above key off this.
     */
    public final boolean isLinearMode() {
        return video != null && video.checkVideoType("linear") &&
                FreeToPlaySession.INSTANCE.hasFreeContent();
    }

    /**
     * Returns the ClipOrTrailerFilter result for the bound video, and false when no video is
     * bound.
     */
    public final boolean isAssociation() {
        return (Boolean) Optional.ofNullable(video).map(ClipOrTrailerFilter.instance).orElse(Boolean.FALSE);
    }

    /**
     * Marks the view attached, registers for EventBus events, schedules whatever auto-hide time is
     * left and refreshes the views.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        attached = true;

        // Must be paired with the unregister in onDetachedFromWindow; registering the same
        // subscriber twice makes EventBus throw.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        // Example: a controller shown at uptime 100,000 has a deadline of 105,000; reattached at
        // 103,000 it hides after 2,000 ms, and reattached at 106,000 it hides at once.
        if (autoHideTimeMs != -9223372036854775807L) {
            long delayMs = autoHideTimeMs - SystemClock.uptimeMillis();
            if (delayMs <= 0) {
                hideController();
            } else {
                postDelayed(hideRunnable, delayMs);
            }
        }

        updateViews();
    }

    /**
     * Connectivity events refresh the favorite box, which needs the network, and reapply the
     * resolution cap, which depends on whether the connection is cellular; the cap is not stored
     * as the user preference.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onConnectivityChanged(SecondaryHolder event) {
        updateFavorite();
        applyMaxResolution(getVideoMaxResolution(), false);
    }

    /**
     * Stops EventBus delivery and cancels both pending callbacks so no refresh or hide runs while
     * detached.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);

        attached = false;

        removeCallbacks(segmentsTimer);
        removeCallbacks(hideRunnable);
    }

    /**
     * WidthAdjuster is posted to the seek bar's queue so it runs after the current layout pass,
     * with the new width.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        progressBar.post(new WidthAdjuster(this, w));
    }

    @Override
    public void setAspectListener(AspectListener aspectListener) {
        this.aspectListener = aspectListener;
    }

    /**
     * The track selector is reached through this listener, so the stored resolution cap is applied
     * as soon as it is set.
     */
    @Override
    public void setControlsListener(PlaybackControlsListener controlsListener) {
        this.controlsListener = controlsListener;

        applyMaxResolution(getVideoMaxResolution(), false);
    }

    /**
     * Updates the media-key forward step and refreshes the controls; the value takes effect on the
     * next fast-forward key press.
     */
    public void setFastForwardIncrementMs(int fastForwardIncrementMs) {
        this.fastForwardIncrementMs = fastForwardIncrementMs;
        updateControls();
    }

    @Override
    public void setPlayPauseListener(PlayPauseListener listener) {
        this.playPauseListener = listener;
    }

    @Override
    public void setResetOrientationListener(ResetOrientationListener listener) {
        this.resetOrientationListener = listener;
    }

    public void setRewindDecrementMs(int rewindDecrementMs) {
        this.rewindDecrementMs = rewindDecrementMs;
        updateControls();
    }

    /**
     * A null dispatcher falls back to the default one, so seekDispatcher itself is never null.
     */
    @Override
    public void setSeekDispatcher(SeekDispatcher seekDispatcher) {
        this.seekDispatcher = seekDispatcher != null ? seekDispatcher : DefaultSeekDispatcher.instance;
    }

    @Override
    public void setVisibilityListener(VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    /**
     * Hides at once without animation, tells the player view, cancels the progress timer and
     * auto-hide, and clears the auto-hide deadline.
     */
    public final void hide() {
        setVisibility(GONE);

        if (visibilityListener != null) {
            ((PlayerView) visibilityListener).onVisibilityChange(getVisibility());
        }

        removeCallbacks(segmentsTimer);
        removeCallbacks(hideRunnable);

        // Storing the unset-time value tells onAttachedToWindow there is no hide to reschedule.
        autoHideTimeMs = -9223372036854775807L;
    }

    /**
     * Converts seek bar thousandths to milliseconds. Example: progress 250 on a 120,000 ms video
     * gives 30,000 ms; with no player or an unknown duration it gives 0.
     */
    public final long getSeekPositionMs(int progress) {
        long duration = player != null ? player.getDuration() : -9223372036854775807L;

        if (duration == -9223372036854775807L) {
            return 0;
        }

        return duration * progress / 1000;
    }

    /**
     * Position as thousandths of max. Example: 30,000 of 120,000 gives 250; an unknown or zero max
     * gives 0 instead of dividing by zero.
     */
    public final int getProgressPermille(long position, long max) {
        if (max != -9223372036854775807L && max != 0) {
            return (int) (position * 1000 / max);
        }

        return 0;
    }

    /**
     * Seeks within the current media item through the seek dispatcher; without a player nothing
     * happens.
     */
    public final void seekTo(long positionMs) {
        if (player != null) {
            int windowIndex = player.getCurrentMediaItemIndex();
            ((DefaultSeekDispatcher) seekDispatcher).seekTo(player, windowIndex, positionMs);
        }
    }

    /**
     * Builds one option per distinct audio language from renderer index 1 and shows a picker
     * handled by AudioTrackListener; nothing is shown when no group has a language.
     */
    public void showAudioDialog() {
        if (player == null || controlsListener == null || video == null) {
            return;
        }

        MappingTrackSelector trackSelector = ((VideoHelper) controlsListener).trackSelector;

        if (trackSelector != null) {
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();

            if (mappedTrackInfo == null) {
                return;
            }

            // / Audio
            TrackGroupArray audioGroups = mappedTrackInfo.getTrackGroups(1);
            List<StringPair> audioOptions = new ArrayList<>();
            // insertedItems holds the language codes already offered, so two groups in the same
            // language produce one option.
            ArrayList<String> insertedItems = new ArrayList<>();

            for (int i = 0; i < audioGroups.length; i++) {
                TrackGroup audioGroup = audioGroups.get(i);

                if (audioGroup != null && audioGroup.getFormat(0) != null) {
                    Format format = audioGroup.getFormat(0);

                    if (!insertedItems.contains(format.language)) {
                        // Don't add duplicate audio languages
                        String language = format.language;

                        if (language != null) {
                            String language2 = ViewUtils.getLanguageDisplayName(language);
                            audioOptions.add(new StringPair(language2, format.language));

                            insertedItems.add(format.language);
                        }
                    }
                }
            }

            // No dialog when no language-tagged audio exists.
            if (audioOptions.size() == 0) {
                return;
            }

            ViewUtils.showOptionsDialog(
                    getContext(), (List) audioOptions,
                    new AudioTrackListener(this), R.string.dialog_options_title
            );
        }
    }

    /**
     * Lists a disable option and one option per language-tagged group from renderer index 2, then
     * hands the choice to SubtitleTrackListener; without a video it shows a toast instead.
     */
    public void showCaptionDialog() {
        if (player == null || controlsListener == null) return;

        if (video == null) {
            ViewUtils.showToastText(
                    getContext(), "No Captions Available",
                    Toast.LENGTH_SHORT
            );

            return;
        }

        MappingTrackSelector trackSelector = ((VideoHelper) controlsListener).trackSelector;

        if (trackSelector != null) {
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();

            if (mappedTrackInfo == null) {
                return;
            }

            // / Captions
            TrackGroupArray captionGroups = mappedTrackInfo.getTrackGroups(2);
            List<StringPair> subtitleOptions = new ArrayList<>();

            // The "disable" key is always the first option, so the list has at least one entry.
            subtitleOptions.add(
                    new StringPair("Disable Closed Captions", "disable")
            );

            for (int i = 0; i < captionGroups.length; i++) {
                TrackGroup captionGroup = captionGroups.get(i);

                if (captionGroup != null && captionGroup.getFormat(0) != null) {
                    Format format = captionGroup.getFormat(0);
                    String language = format.language;

                    if (language != null) {
                        String language2 = ViewUtils.getLanguageDisplayName(language);
                        subtitleOptions.add(new StringPair(language2, format.language));
                    }
                }
            }

            // Fewer than two entries means only the disable option exists, so no dialog is shown.
            if (subtitleOptions.size() < 2) return;

            ViewUtils.showOptionsDialog(
                    getContext(), (List) subtitleOptions,
                    new SubtitleTrackListener(this), R.string.dialog_options_title
            );
        }
    }

    /**
     * Inflated once in the constructor; every view looked up there must exist in this layout.
     */
    public int getLayoutId() {
        return R.layout.view_playback_control;
    }

    /**
     * One object serves as the player listener, the seek bar listener and the click listener for
     * most controls, so all of them funnel into the outer view's state.
     */
    public final class PlaybackListener implements Player.Listener,
            SeekBar.OnSeekBarChangeListener, View.OnClickListener {

        @Override
        public void onPlaybackStateChanged(int state) {
            updateProgress();

            if (controlsListener != null) {
                // State 3 is the player's ready state and 4 its ended state; the VideoHelper is
                // notified only when a controls listener is set, and otherwise isReady is not
                // updated.
                if (state == 3) {
                    isReady = true;
                    ((VideoHelper) controlsListener).onPlaybackReady();
                }

                if (state == 4) {
                    isReady = false;
                    ((VideoHelper) controlsListener).onPlaybackEnded();
                }
            }
        }

        /**
         * Cancelling the auto-hide keeps the controls up during a drag; onStopTrackingTouch
         * restarts it.
         */
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            removeCallbacks(hideRunnable);
            scrubbing = true;
        }

        /**
         * Only drags by the user update the label, showing the time the drag would seek to; live
         * video keeps its LIVE label.
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser && positionText != null && !isLiveVideo(video)) {
                positionText.setText(
                        formatTime(getSeekPositionMs(progress))
                );
            }
        }

        /**
         * Ends the drag by seeking to the chosen thousandth, restarting the auto-hide and resuming
         * playback, even if the player was paused before.
         */
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            scrubbing = false;

            if (player != null) {
                seekTo(getSeekPositionMs(seekBar.getProgress()));
            }

            showController();

            play();
        }

        /**
         * Sends each click to its action and then restarts the auto-hide; every action is skipped
         * when no player is bound.
         */
        @Override
        public void onClick(View view) {
            ExoPlayer currentPlayer = player;

            if (currentPlayer != null) {
                if (view == aspectButton) {
                    ((FirebaseTracker) App.instance.component.getDiscovery())
                            .trackEventResource(R.string.event_video_aspect_ratio_changed);
                    timber.log.Timber.v("On aspect change action", new Object[0]);

                    if (aspectListener != null) {
                        // The aspect button flips the resize mode between 0 and 2 and shows the
                        // icon for the next step; with no aspect listener it only logs and tracks
                        // the event.
                        if (resizeMode == 0) {
                            resizeMode = 2;
                            aspectButton.setImageResource(R.drawable.button_background_width_min);
                        } else {
                            resizeMode = 0;
                            aspectButton.setImageResource(R.drawable.button_background_width_max);
                        }

                        ((PlayerView) aspectListener).aspectRatioLayout.setResizeMode(resizeMode);
                    }
                } else if (view == closedCaptionsButton) {
                    ((FirebaseTracker) App.instance.component.getDiscovery())
                            .trackEventResource(R.string.event_video_closed_caption_pressed);
                    showTrackSelection();
                } else if (view == jumpButton) {
                    ((FirebaseTracker) App.instance.component.getDiscovery())
                            .trackEventResource(R.string.event_video_jump_pressed);
                    timber.log.Timber.v("On jump action", new Object[0]);

                    if (controlsListener != null) {
                        ((VideoHelper) controlsListener).skipToEpisode();
                    }

                    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_jump);
                    jumpButton.startAnimation(animation);
                } else if (view == resetOrientationButton) {
                    ((FirebaseTracker) App.instance.component.getDiscovery())
                            .trackEventResource(R.string.event_video_reset_orientation_pressed);
                    timber.log.Timber.v("On reset orientation action", new Object[0]);

                    if (resetOrientationListener != null) {
                        OrientationSensorListener.OrientationCallback orientationCallback =
                                ((PlayerView) resetOrientationListener).orientationCallback;

                        if (orientationCallback != null) {
                            orientationCallback.resetOrientation();
                        }
                    }
                } else if (view == backwardButton) {
                    ((FirebaseTracker) App.instance.component.getDiscovery())
                            .trackEventResource(R.string.event_video_previous_pressed);
                    timber.log.Timber.v("On previous action", new Object[0]);

                    if (controlsListener != null) {
                        ((VideoHelper) controlsListener).playPrevious();
                    }
                } else if (view == rewindButton) {
                    ((FirebaseTracker) App.instance.component.getDiscovery())
                            .trackEventResource(R.string.event_video_rewind_pressed);
                    PlaybackControlView2.this.rewind();
                } else if (view == positionText) {
                    timber.log.Timber.v("On Live action", new Object[0]);

                    // Only live video reacts to a position label tap, by jumping to the player's
                    // default position.
                    if (video != null && video.isLive()) {
                        if (player != null) {
                            player.seekToDefaultPosition();
                        }
                    }
                } else if (view == playButton) {
                    ((FirebaseTracker) App.instance.component.getDiscovery())
                            .trackEventResource(R.string.event_video_play_pressed);
                    PlaybackControlView2.this.play();
                } else if (view == pauseButton) {
                    ((FirebaseTracker) App.instance.component.getDiscovery())
                            .trackEventResource(R.string.event_video_pause_pressed);
                    PlaybackControlView2.this.pause();
                } else if (view == forwardButton) {
                    ((FirebaseTracker) App.instance.component.getDiscovery())
                            .trackEventResource(R.string.event_video_forward_pressed);
                    timber.log.Timber.v("On next action", new Object[0]);

                    if (controlsListener != null) {
                        ((VideoHelper) controlsListener).playNext();
                    }
                } else if (view == exitSmallButton) {
                    ((FirebaseTracker) App.instance.component.getDiscovery())
                            .trackEventResource(R.string.event_video_home_pressed);
                    PlaybackControlView2.this.goHome();
                } else if (view == zoomButton) {
                    ((FirebaseTracker) App.instance.component.getDiscovery())
                            .trackEventResource(R.string.event_video_zoom_pressed);

                    if (player != null && controlsListener != null) {
                        VideoHelper.Callback callback = ((VideoHelper) controlsListener).callback;

                        if (callback != null) {
                            PlaybackPresenter playerListener = (PlaybackPresenter) callback;
                            timber.log.Timber.d("onZoomPressed", new Object[0]);
                            Object presenter = playerListener;

                            if (presenter != null) {
                                ((PlaybackPresenter) presenter).toggleZoom();
                            }
                        }
                    }
                } else if (view == muteButton) {
                    // Muting follows the session flag: the new muted state is the opposite of
                    // freeToPlayEnabled, and updateMute then redraws the icon from that flag.
                    if (currentPlayer != null && controlsListener != null) {
                        ((VideoHelper) controlsListener).setMuted(!FreeToPlaySession.INSTANCE.freeToPlayEnabled);
                        updateMute();
                    }
                } else if (view == minimizeButton) {
                    ((FirebaseTracker) App.instance.component.getDiscovery())
                            .trackEventResource(R.string.event_video_minimize_pressed);

                    if (player != null && controlsListener != null) {
                        VideoHelper.Callback callback = ((VideoHelper) controlsListener).callback;

                        if (callback != null) {
                            PlaybackPresenter playerListener = (PlaybackPresenter) callback;
                            timber.log.Timber.d("onMinimizeButtonPressed", new Object[0]);
                            Object presenter = playerListener;

                            if (presenter != null) {
                                MinimizeAction.INSTANCE.accept((PlaybackPresenter) presenter);
                            }
                        }
                    }
                } else if (view == resolutionContainer) {
                    // Keys match the resolution table in applyMaxResolution;
                    // ResolutionSelectListener receives the chosen key, and "cancel" is one of the
                    // options.
                    List<StringPair> resolutionOptions = new LinkedList<>();
                    resolutionOptions.add(new StringPair(getContext().getString(R.string.video_resolution_auto), "auto"));
                    resolutionOptions.add(new StringPair("1080p", "1080p"));
                    resolutionOptions.add(new StringPair("720p", "720p"));
                    resolutionOptions.add(new StringPair("540p", "540p"));
                    resolutionOptions.add(new StringPair("480p", "480p"));
                    resolutionOptions.add(new StringPair("360p", "360p"));
                    resolutionOptions.add(new StringPair("240p", "240p"));
                    resolutionOptions.add(new StringPair(getContext().getString(R.string.cancel), "cancel"));
                    ViewUtils.showOptionsDialog(
                            getContext(), (List) resolutionOptions,
                            new ResolutionSelectListener(PlaybackControlView2.this),
                            R.string.video_resolution_select_max
                    );
                }
            }

            // Runs for every click, including ones that did nothing because no player was bound.
            showController();
        }

        /**
         * Only the play and pause buttons depend on play-when-ready, so the rest of the controls
         * are left as they are.
         */
        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int playbackState) {
            updatePlayPause();
        }

        @Override
        public void onTracksChanged(Tracks trackGroups) {

        }

        /**
         * A new timeline can change whether the window is seekable and what its duration is, so
         * both controls and progress are refreshed.
         */
        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            updateControls();
            updateProgress();
        }

        /**
         * Errors are logged by code and passed to the VideoHelper; with no controls listener they
         * are only logged.
         */
        @Override
        public void onPlayerError(PlaybackException error) {
            timber.log.Timber.w("onPlayerError %s", new Object[]{error.errorCode});

            if (controlsListener != null) {
                ((VideoHelper) controlsListener).handlePlaybackError(error);
            }
        }

        /**
         * A jump in position, such as a seek, refreshes the labels and seek bar without waiting
         * for the next timer tick.
         */
        @Override
        public void onPositionDiscontinuity(Player.PositionInfo oldPosition,
                                            Player.PositionInfo newPosition, int reason) {
            updateControls();
            updateProgress();
        }
    }

    public boolean widthAdjusted;

    /**
     * Refreshes the progress of a linear stream's segment; cancelled when the controls detach.
     */
    public final Runnable segmentsTimer = this::updateProgress;

    /**
     * After a seek while paused, the player's pause overlay shows for a moment at the new
     * position.
     */
    public final void showPauseOverlayTemporarily(long position, ExoPlayer player) {
        // The overlay is shown only when the player is paused and the play/pause listener is a
        // PlayerView; since updateProgress calls this on each tick, it runs every second while
        // paused and shown.
        if (player != null && !player.getPlayWhenReady() && playPauseListener instanceof PlayerView) {
            timber.log.Timber.v("pause overlay at %s", position);
            ((PlayerView) playPauseListener).showPauseOverlayTemporarily();
        }
    }
}
