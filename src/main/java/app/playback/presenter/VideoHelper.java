/*
 * Drives one ExoPlayer instance for a playback screen: it builds the player and track selector,
 * turns a Video into a DASH, SmoothStreaming, HLS or progressive media source with side-loaded
 * subtitles, and reacts to player callbacks. The Player.Listener callbacks set shared flags such
 * as isPlayingFlag, isSeekable, bufferingStarted and pendingResume. pause, resume, openVideo and
 * loadMediaSource read those flags, and each state change is also passed to the cache from
 * getCache() and to the PlaybackPresenter behind callback. setCurrentVideo marks a video for
 * opening; the next openVideo runs startVideo and loadMediaSource once playerView is set, and
 * later openVideo calls only resume or re-prepare. Skips, finishes and errors record progress
 * through updateGlobalEpisodeState, closeVideo and videoComplete, while views and watch time are
 * reported by updateGlobalEpisodeViews.
 */
package app.playback.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.ObjectType;
import com.prinorix.entity.Video;
import com.prinorix.playback.helpers.PlaybackServiceImpl;
import com.prinorix.video.PlayerView;
import com.estrellatv.R;
import com.google.ads.interactivemedia.pal.NonceManager;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifestParser;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.DefaultHlsExtractorFactory;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import app.media.PreferencesHelper;
import app.analytics.FirebaseTracker;
import app.analytics.ExoAnalyticsHub;
import app.bootstrap.AppConstants;
import app.init.EmptyPlaceholder;
import app.init.EmptyHolder;
import app.download.ui.ViewUtils;
import app.net.NetworkHttp;
import app.player.BitmapLoadTask;
import app.player.WatchProgressCache;
import app.player.EmptyBroadcastReceiver;
import app.player.OrientationSensorListener;
import app.player.TimelineTracker;
import app.player.analytics.PlaybackEventListener;
import app.ads.nonce.AdNonceManager;
import app.playback.ConfigLoader;
import app.playback.AdRequestManager;
import app.playback.access.UserSession;
import app.playback.access.SegmentFinder;
import app.playback.access.FreeToPlaySession;
import app.playback.rules.PlaybackRules;
import app.config.ThemeConfig;
import app.config.VideoSettings;
import app.config.RemoteConfig;
import app.config.PlistUtils;
import app.content.config.SizeFormat;
import app.player.showcase.ShowcasePlaybackManager;
import app.deeplink.RouteTarget;
import app.deeplink.Router;
import app.network.ContentRequestService;
import app.playback.view.PlaybackControlView;
import app.core.playback.screen.PlayerScreen;
import cast.connect.ControlListener;

import com.google.android.exoplayer2.Player;
import app.player.TitleBinder;
import android.support.v4.media.session.MediaSessionCompat;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * One instance serves as the player's listener, the local routing target, the player view's
 * timeline, control and home listener, the bitmap listener and a menu-preference listener.
 */
public class VideoHelper extends ContentSourceHolder implements Player.Listener,
        PlayerView.PlayerTimelineListener,
        PlaybackControlView.PlaybackControlsListener,
        PlayerView.HomeActionListener,
        BitmapLoadTask.BitmapListener,
        RouteTarget,
        SharedPreferences.OnSharedPreferenceChangeListener,
        PlaybackCallbacks, PlayerScreen {

    /**
     * A single instance shared by all helpers. The static block sets its policy, and the
     * constructor installs it as the process-wide CookieHandler, so java.net connections opened
     * afterwards keep cookies under that policy.
     */
    public static final CookieManager cookieManager = new CookieManager();
    /**
     * Set in onTimelineChanged: true when the last timeline window is not dynamic. While it is
     * true, loadMediaSource keeps the player position and seeks to lastKnownPosition instead of
     * the saved watch progress.
     */
    public boolean isSeekable;
    /**
     * Window index passed to every seek in loadMediaSource.
     */
    public int currentWindowIndex;
    public Video currentVideo;
    /**
     * Playback position in whole seconds, written by onPlaybackEnded and updateLastPosition.
     */
    public int lastTrackIndexA;
    /**
     * Duration in whole seconds, written by the same two methods; onPlaybackEnded stores 30 when
     * no player exists.
     */
    public int lastTrackIndexB;
    public Bitmap miniCover;
    /**
     * Guards against overlapping skip requests. playNext, playPrevious and skipToEpisode return at
     * once while it is set, and onNextContentPreLoaded clears it.
     */
    public boolean isJumping;
    public PlayerView playerView;
    /**
     * C.TIME_UNSET marks an unknown position: getPlayerPosition reports 0 for it, and
     * loadMediaSource seeks to the default position instead.
     */
    public long lastKnownPosition;
    public TimelineTracker playerTimelineListener;
    /**
     * Written only by onPlayerStateChanged: true while the player is READY with playWhenReady set.
     */
    public boolean isPlayingFlag = false;
    public boolean isPaused = false;
    /**
     * Lets onActionPause forward one pause to the cache. onActionPause clears it, and onActionPlay
     * sets it again only when playback is already running.
     */
    public boolean isAutoPlayPending = true;
    /**
     * Set on the first BUFFERING state so the cache hears skipForward once per stall. It is
     * cleared when playback starts and on every loadMediaSource.
     */
    public boolean bufferingStarted = false;
    /**
     * Set by a user seek on non-linear content, so that the next start of playback reports the new
     * position to the cache.
     */
    public boolean pendingResume = false;
    /**
     * Makes onTracksChanged choose captions only once for each startVideo.
     */
    public boolean captionCheckPending = true;
    public java8.util.Optional<RemoteConfig> appSettingsObservable = ConfigLoader.serviceStream();
    /**
     * Read once in the constructor from the remote config; it is false when no config is present.
     */
    public boolean loggedIn = false;
    /**
     * Sent with every router report. loadMediaSource switches it to h265 for 4K videos, and
     * nothing in this class switches it back.
     */
    public String videoCodec = "h264";
    public Activity currentActivity = null;
    /**
     * True after setCurrentVideo. openVideo then runs a full startVideo and clears it; otherwise
     * openVideo only resumes.
     */
    public boolean needsOpen = true;
    /**
     * Set by every skip and after views are reported. saveStates then passes false to
     * updateGlobalEpisodeViews, so the same viewing is not counted twice.
     */
    public Boolean skipRequested = false;
    /**
     * Tracks whether selectCaptions last turned a text track on. loadMediaSource disables the text
     * renderer while it is false.
     */
    public boolean captionsEnabled = false;
    /**
     * Stored caption preference, read only in the constructor. Changes that selectCaptions saves
     * take effect for the next VideoHelper.
     */
    public boolean closedCaptionsPref = false;
    /**
     * Set when a caption entry is marked force_enabled. It is passed to selectCaptions as auto, so
     * a forced choice is not saved as the user's preference.
     */
    public boolean forcedCaptions = false;
    /**
     * Wall-clock start of the current playing stretch, or 0 while not timing. updateWatchedTime
     * adds the stretch to watchedSeconds and resets this to 0.
     */
    public long playStartMillis = 0;
    public final OrientationSensorListener orientationListener = new OrientationSensorListener();
    /**
     * Makes onTracksChanged pick an audio language once per player. Only ensurePlayer resets it,
     * and only when it builds a new player.
     */
    public boolean audioTracksChecked = false;
    public Context context;
    /**
     * Every use casts this to PlaybackPresenter, so a Callback of any other type throws
     * ClassCastException at those calls.
     */
    public Callback callback;
    /**
     * Embedded players start without autoplay and do not take the local routing listener.
     */
    public final boolean isEmbedded;
    public final AdRequestManager adRequestManager;
    public final EmptyPlaceholder emptyPlaceholder;
    public final EmptyHolder emptyHolder;
    /**
     * Accumulated playing time in whole seconds, sent with incrementVideoViews.
     */
    public int watchedSeconds;
    /**
     * Makes videoComplete call tryOpenSuggestions once per video; startVideo clears it.
     */
    public boolean videoCompleted;
    /**
     * Created without a Looper argument, so it posts to the thread that constructed this object.
     * onPosition uses it to read the player state and to pause.
     */
    public final Handler mainHandler;
    /**
     * Reused by onTimelineChanged so that no new Window is allocated for each callback.
     */
    public final Timeline.Window timelineWindow;
    public boolean isAutoPlay;
    /**
     * Holds the data source factory, the DRM source and the streamType label. loadMediaSource
     * fills in streamType, and every router report reads it back.
     */
    public final DrmSessionFactory drmSessionFactory;
    /**
     * Its value feeds the next and previous item lookups that linear skips use.
     */
    public final SegmentFinder playlistManager;
    public final EmptyBroadcastReceiver smartWatchHelper;
    /**
     * Null until ensurePlayer runs. The caption and audio selection methods read it before any
     * null check, so they need the player to be built first.
     */
    public DefaultTrackSelector trackSelector;
    public ExoPlayer exoPlayer;
    public DrmSessionEventListener analyticsListener;

    static {
        // ACCEPT_ORIGINAL_SERVER rejects cookies whose domain does not match the host that sent
        // them.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Reads the caption preference and the login state, installs the shared cookie manager, and
     * subscribes to menu preference changes. It ends by building the player through onUIStart, so
     * exoPlayer exists once the constructor returns.
     */
    public VideoHelper(Context context, boolean isEmbedded, Callback callback, AdRequestManager adRequestManager) {
        timber.log.Timber.d(" VideoHelper");

        this.context = context;
        this.callback = callback;
        this.isEmbedded = isEmbedded;
        this.adRequestManager = adRequestManager;
        this.emptyPlaceholder = App.instance.component.getVmapGen();
        this.emptyHolder = App.instance.component.getResourceCache();
        this.watchedSeconds = 0;
        this.videoCompleted = false;
        this.mainHandler = new Handler();
        this.timelineWindow = new Timeline.Window();
        this.isAutoPlay = !isEmbedded;
        this.drmSessionFactory = new DrmSessionFactory();
        this.playlistManager = new SegmentFinder();
        this.closedCaptionsPref = PreferencesHelper.getBoolean2("param_closed_caption_enabled", false);
        // Maps the optional config through hasVizbeeId and falls back to false when the config is
        // empty.
        loggedIn = (Boolean) appSettingsObservable.map(RemoteConfig::hasVizbeeId).orElse(Boolean.FALSE);

        // Compared by identity, so later instances do not replace the default handler again.
        if (CookieHandler.getDefault() != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }

        smartWatchHelper = new EmptyBroadcastReceiver();

        // A change to the sound key in these preferences reaches onSharedPreferenceChanged, which
        // applies it to the volume.
        PreferencesHelper.getMenuPrefs().registerOnSharedPreferenceChangeListener(this);

        onUIStart();
    }

    /**
     * Returns true only for a linear video while the free-to-play session limits access. A null
     * video, or a linear video with full access, gives false, so every linear-specific branch in
     * this class applies only under that limit.
     */
    public static boolean isLinearVideo(Video video) {
        if (video != null && video.checkVideoType("linear")) {
            if (FreeToPlaySession.INSTANCE.isAccessLimited()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Records the session start for analytics before making sure a player exists.
     */
    private void onUIStart() {
        timber.log.Timber.d("onUIStart");

        ((FirebaseTracker) App.instance.component.getDiscovery()).trackSessionStart();

        ensurePlayer();
    }

    /**
     * Repeated calls keep the existing player and track selector. This object is still registered
     * with playbackRegistry on every call, and when not embedded the routing listener is set again
     * each time.
     */
    public void ensurePlayer() {
        timber.log.Timber.d("initialize player %b", exoPlayer == null);

        if (!isEmbedded) {
            Router.setLocalRoutingListener(this);
        }

        if (exoPlayer == null) {
            // A new player brings new tracks, so the one-time audio language choice in
            // onTracksChanged must run again.
            audioTracksChecked = false;
            this.trackSelector = new DefaultTrackSelector(this.context, new AdaptiveTrackSelection.Factory());

            // Player builder with the shared bandwidth meter and this track selector
            ExoPlayer.Builder builder = new ExoPlayer.Builder(this.context);
            // The bandwidth meter is a static field of DrmSessionFactory, so every player built
            // here shares one bandwidth estimate.
            DefaultBandwidthMeter bandwidthMeter = DrmSessionFactory.bandwidthMeter;
            Objects.requireNonNull(bandwidthMeter);
            builder.setBandwidthMeter(bandwidthMeter);
            DefaultTrackSelector selector = this.trackSelector;
            Objects.requireNonNull(selector);
            builder.setTrackSelector(selector);
            exoPlayer = builder.build();
            // Registering this object drives isPlayingFlag, isSeekable, track selection and
            // caption selection from the player's callbacks.
            exoPlayer.addListener(this);

            // Only the field is set here; the analytics hub is handed the player itself on the
            // next line.
            analyticsListener = new PlaybackEventListener();
            ((ExoAnalyticsHub) App.instance.component.getLogger()).setExoPlayer(exoPlayer);
        }
        App.instance.playbackRegistry.register(this);
    }

    /**
     * Finds the first renderer index that VideoRendererPredicate accepts and sets its disabled
     * flag to the opposite of enabled. It does nothing when there is no player, no such renderer
     * or no track selector.
     */
    public final void setVideoRendererEnabled(boolean enabled) {
        timber.log.Timber.d("Enable video renderer %s", enabled);
        ExoPlayer player = exoPlayer;
        java8.util.OptionalInt videoRenderer;
        if (player == null) {
            videoRenderer = java8.util.OptionalInt.empty();
        } else {
            java8.util.stream.IntStream rendererIndices = java8.util.stream.IntStreams.range(0, player.getRendererCount());
            videoRenderer = (java8.util.OptionalInt) ((java8.util.stream.IntStream) rendererIndices).filter(new VideoRendererPredicate(this)).findFirst();
        }
        if (videoRenderer.isPresent()) {
            int rendererIndex = videoRenderer.getAsInt();
            if (trackSelector != null) {
                DefaultTrackSelector.Parameters parameters;
                parameters = trackSelector.getParameters();
                // Writes parameters only when the flag must change. For example, enabled true with
                // the renderer currently disabled matches here, and the renderer is re-enabled; a
                // renderer that is already enabled is left alone.
                if (parameters.getRendererDisabled(rendererIndex) == enabled) {
                    if (trackSelector != null) {
                        DefaultTrackSelector.Parameters.Builder parametersBuilder = trackSelector.buildUponParameters();
                        parametersBuilder.setRendererDisabled(rendererIndex, !enabled);
                        trackSelector.setParameters(parametersBuilder);
                    }
                }
            }
        }
    }

    /**
     * True when any group at renderer index 2, which this class uses for text, has a first format
     * with a non-empty language. Groups without a language tag do not count.
     */
    public boolean hasTextTracks() {
        if (this.trackSelector == null) return false;
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = this.trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo != null) {
            TrackGroupArray textRenderer = mappedTrackInfo.getTrackGroups(2);
            for (int rendererIndex = 0; rendererIndex < textRenderer.length; ++rendererIndex) {
                if (textRenderer.get(rendererIndex) != null) {
                    if (textRenderer.get(rendererIndex).getFormat(0) != null &&
                        !TextUtils.isEmpty(textRenderer.get(rendererIndex).getFormat(0).language)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Counts groups at renderer index 1 whose first format has any language tag, with no
     * deduplication. For example, tags "en" and "es" give true, and a single tagged group gives
     * false.
     */
    public boolean hasAudioTracks() {
        if (this.trackSelector == null) return false;
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = this.trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo != null) {
            TrackGroupArray audioRenderer = mappedTrackInfo.getTrackGroups(1);
            // check for multiple languages only
            ArrayList<String> languages = new ArrayList<>();
            for (int rendererIndex = 0; rendererIndex < audioRenderer.length; ++rendererIndex) {
                if (audioRenderer.get(rendererIndex) != null) {
                    if (audioRenderer.get(rendererIndex).getFormat(0) != null && audioRenderer.get(rendererIndex).getFormat(0).language != null) {
                        languages.add(audioRenderer.get(rendererIndex).getFormat(0).language);
                    }
                }
            }
            return languages.size() > 1;
        } else {
            return false;
        }
    }

    /**
     * Returns the flag set in onPlayerStateChanged, not the player's live state. Right after
     * setPlayWhenReady it still holds the previous value.
     */
    public boolean isPlaying() {
        timber.log.Timber.d("isPlaying %s", this.isPlayingFlag);
        return this.isPlayingFlag;
    }

    /**
     * Within the last second of the duration it returns -1. For example, with a duration of 60000
     * ms, a position of 59200 gives -1 and a position of 30000 gives 30000.
     */
    public long getPlayerPosition() {
        long timeTillEndMs = 1000;
        if (exoPlayer != null) {
            long pos = exoPlayer.getCurrentPosition();
            if (pos >= exoPlayer.getDuration() - timeTillEndMs) return -1;
            return pos;
        } else {
            // With no player, the last known position is reported instead, and the C.TIME_UNSET
            // sentinel becomes 0.
            timber.log.Timber.d("playerPosition: %d", lastKnownPosition);
            return lastKnownPosition == -9223372036854775807L ? 0 : lastKnownPosition;
        }
    }

    /**
     * Logs the cause according to the ExoPlaybackException type and then picks one of three paths.
     * With no network it routes to the offline screen and shows a toast. ExoPlaybackException
     * types other than 1 and 2 end the video and set needsOpen. Types 1 and 2, and any error that
     * is not an ExoPlaybackException, only pause.
     */
    public void handlePlaybackError(PlaybackException error) {
        int type;
        if (error instanceof ExoPlaybackException) {
            ExoPlaybackException exoError = (ExoPlaybackException) error;
            switch (exoError.type) {
                case 0: {
                    Assertions.checkState(exoError.type == 0);
                    Throwable cause = exoError.getCause();
                    Objects.requireNonNull(cause);
                    // The casts rely on the library pairing each type with its cause: an
                    // IOException for source errors, an Exception for renderer errors and a
                    // RuntimeException for unexpected errors.
                    timber.log.Timber.e("Exoplayer source error %s", ((IOException) cause).getMessage());
                    break;
                }
                case 1: {
                    Assertions.checkState(exoError.type == 1);
                    Throwable cause = exoError.getCause();
                    Objects.requireNonNull(cause);
                    timber.log.Timber.e("Exoplayer renderer error %s", ((Exception) cause).getMessage());
                    break;
                }
                case 2: {
                    Assertions.checkState(exoError.type == 2);
                    Throwable cause = exoError.getCause();
                    Objects.requireNonNull(cause);
                    timber.log.Timber.e("Exoplayer unexpected error %s", ((RuntimeException) cause).getMessage());
                    break;
                }
                case 3:
                    timber.log.Timber.e("Exoplayer renderer error %s", exoError.getMessage());
                    break;
                default:
                    timber.log.Timber.e("Exoplayer unknown error");
                    exoError.printStackTrace();
                    break;
            }
            type = exoError.type;
        } else {
            // Errors that are not ExoPlaybackException take the unexpected-error value, so they
            // only pause.
            type = 2;
        }
        timber.log.Timber.e("onActionError: %s", error.errorCode);
        // Reads exoPlayer without a check; it exists from construction onward.
        timber.log.Timber.d("PlaybackState: %s, playWhenReady %s", exoPlayer.getPlaybackState(), exoPlayer.getPlayWhenReady());
        if (!NetworkHttp.isNetworkAvailable()) {
            Router.routeNav("offline");
            ViewUtils.showToastText(this.context, this.context.getString(R.string.whoops_offline) + this.context.getString(R.string.check_connection), Toast.LENGTH_LONG);
        } else if (type != 1 && type != 2) {
            String videoUrl = "";
            if (currentVideo != null) {
                videoUrl = currentVideo.getPlaybackUrl();
            }
            ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventWithParam(R.string.event_player_error_on_video, "url", videoUrl);
            timber.log.Timber.e("Player error on file: %s, %s", error.getMessage(), videoUrl);
            ViewUtils.showToast(this.context, R.string.error_opening_video);
            // videoComplete releases the cache and may open suggestions. Setting needsOpen
            // afterwards makes the next openVideo rebuild the media source instead of only
            // resuming.
            videoComplete();
            needsOpen = true;
            if (playerView != null) {
                playerView.showLoading(false);
                playerView.loadingLayout.setVisibility(View.GONE);
                playerView.bufferingIndicator.setVisibility(View.GONE);
            }
        } else {
            pause();
        }
    }

    public void onActionPause() {
        isPaused = true;
        // Only the first pause after playback was armed reaches the cache. A second pause, with no
        // play in between, does not report again.
        if (exoPlayer != null && isAutoPlayPending) {
            getCache().pause();
            isAutoPlayPending = false;
        }
        timber.log.Timber.i("SMART_WATCH: onActionPause");
        updateSmartWatchState();
    }

    public void onActionPlay() {
        isPaused = false;
        // Re-arms the cache pause only when playback is already running, then asks the presenter
        // for audio focus.
        if (isPlaying()) {
            isAutoPlayPending = true;
        }
        timber.log.Timber.i("SMART_WATCH: onActionPlay");
        updateSmartWatchState();
        if (callback != null) {
            PlaybackPresenter vc = (PlaybackPresenter) callback;
            vc.requestAudioFocus();
        }
    }

    public void onPlaybackEnded() {
        timber.log.Timber.d("onActionVideoComplete");

        timber.log.Timber.i("SMART_WATCH: onActionVideoComplete");
        updateSmartWatchState();

        // Duration and position are captured in seconds before videoComplete releases the cache.
        // For example, a duration of 125400 ms stores 125.
        if (exoPlayer != null) {
            lastTrackIndexB = (int)TimeUnit.MILLISECONDS.toSeconds(exoPlayer.getDuration());
            lastTrackIndexA = (int)TimeUnit.MILLISECONDS.toSeconds(exoPlayer.getCurrentPosition());
        } else {
            lastTrackIndexB = 30;
            lastTrackIndexA = 0;
        }

        videoComplete();
    }

    /**
     * Only refreshes the watch controls; the player itself is not touched.
     */
    public void onPlaybackReady() {
        timber.log.Timber.i("SMART_WATCH: onActionVideoReady");
        updateSmartWatchState();
    }

    /**
     * Overrides the audio selection with track 0 of the first group whose first format's language
     * matches, ignoring case. A null language, missing mapped info or no match changes nothing and
     * shows no toast.
     */
    public void selectAudioTrack(String language) {
        if (language == null) return;
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo == null) return;
        TrackGroupArray audioRenderer = mappedTrackInfo.getTrackGroups(1);
        int trackIndex = -1;
        for (int rendererIndex = 0; rendererIndex < audioRenderer.length; ++rendererIndex) {
            if (audioRenderer.get(rendererIndex) != null) {
                if (audioRenderer.get(rendererIndex).getFormat(0) != null && audioRenderer.get(rendererIndex).getFormat(0).language != null) {
                    String trackLanguage = audioRenderer.get(rendererIndex).getFormat(0).language;
                    if (language.equalsIgnoreCase(trackLanguage)) {
                        trackIndex = rendererIndex;
                        break;
                    }
                }
            }
        }
        if (trackIndex > -1) {
            DefaultTrackSelector.SelectionOverride trackSelection = new DefaultTrackSelector.SelectionOverride(trackIndex, 0);
            if (trackSelector != null) {
                DefaultTrackSelector.Parameters.Builder parametersBuilder = trackSelector.buildUponParameters();
                // The renderer is enabled before the override is set, so the choice still applies
                // if audio was switched off earlier.
                parametersBuilder.setRendererDisabled(1, false);
                parametersBuilder.setSelectionOverride(1, audioRenderer, trackSelection);
                trackSelector.setParameters(parametersBuilder);
            }
            ViewUtils.showToastText(context, ViewUtils.getLanguageName(language) + " " + context.getString(R.string.audio_track_enabled), Toast.LENGTH_LONG);
            // The seek restarts loading from one second past the current position.
            exoPlayer.seekTo(exoPlayer.getCurrentPosition() + 1000);
        }
    }

    /**
     * With a matching text group, enables renderer 2 with track 0 of that group and sets
     * captionsEnabled; for example, "EN" matches a group tagged "en". When auto is false, the
     * choice is saved as the preference.
     */
    public void selectCaptions(String language, Boolean auto) {
        if (language != null) {
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
            // Returns with no change and no toast while the tracks are not yet mapped, even though
            // a language was given.
            if (mappedTrackInfo == null) return;
            TrackGroupArray textRenderer = mappedTrackInfo.getTrackGroups(2);
            int trackIndex = -1;
            for (int rendererIndex = 0; rendererIndex < textRenderer.length; ++rendererIndex) {
                if (textRenderer.get(rendererIndex) != null) {
                    if (textRenderer.get(rendererIndex).getFormat(0) != null && textRenderer.get(rendererIndex).getFormat(0).language != null) {
                        String trackLanguage = textRenderer.get(rendererIndex).getFormat(0).language;
                        if (language.equalsIgnoreCase(trackLanguage)) {
                            trackIndex = rendererIndex;
                            break;
                        }
                    }
                }
            }
            if (trackIndex > -1) {
                DefaultTrackSelector.SelectionOverride trackSelection = new DefaultTrackSelector.SelectionOverride(trackIndex, 0);
                if (trackSelector != null) {
                    DefaultTrackSelector.Parameters.Builder parametersBuilder = trackSelector.buildUponParameters();
                    parametersBuilder.setRendererDisabled(2, false);
                    parametersBuilder.setSelectionOverride(2, textRenderer, trackSelection);
                    trackSelector.setParameters(parametersBuilder);
                }
                ViewUtils.showToastText(context, ViewUtils.getLanguageName(language) + " " + context.getString(R.string.closed_captions_enabled), Toast.LENGTH_LONG);
                this.captionsEnabled = true;
                // Seeking to the current position restarts loading there, so the newly selected
                // text track is loaded from this point.
                exoPlayer.seekTo(exoPlayer.getCurrentPosition());
                if (!auto) {
                    PreferencesHelper.putBoolean2("param_closed_caption_enabled", captionsEnabled);
                    PreferencesHelper.putString2("param_closed_caption_last_language", language);
                }
                return;
            }
        }
        // Reached for a null language or when no group matches. Captions are turned off and,
        // unless auto is set, saved as off with an empty last language.
        this.captionsEnabled = false;
        if (trackSelector != null) {
            DefaultTrackSelector.Parameters.Builder parametersBuilder = trackSelector.buildUponParameters();
            parametersBuilder.setRendererDisabled(2, true);
            parametersBuilder.clearSelectionOverrides(2);
            trackSelector.setParameters(parametersBuilder);
        }
        ViewUtils.showShortToast(context, R.string.closed_captions_disabled);
        exoPlayer.seekTo(exoPlayer.getCurrentPosition());
        if (!auto) {
            PreferencesHelper.putBoolean2("param_closed_caption_enabled", captionsEnabled);
            PreferencesHelper.putString2("param_closed_caption_last_language", "");
        }
    }

    public final void onNextContentPreLoaded(Video video) {
        timber.log.Timber.d("onNextContentPreLoaded");
        // Pausing first stores the position of the running video. Closing next resets ad and
        // free-to-play state before the presenter opens the new item, and clearing isJumping then
        // allows the next skip.
        pause();
        closeVideo(false);
        if (callback != null) {
            ((PlaybackPresenter)callback).openByJump(video);
        }
        isJumping = false;
    }

    public final void goHome() {
        timber.log.Timber.d("home");
        // States are saved while the player still holds the current position, before closeVideo
        // runs.
        saveStates();
        closeVideo(false);
        if (callback != null) {
            ((PlaybackPresenter)callback).onHomePressed();
        }
    }

    public final void setMuted(boolean muted) {
        if (exoPlayer != null) {
            // The muted flag reaches FreeToPlaySession only when a player exists. The volume is
            // either 0 or 1.
            FreeToPlaySession.INSTANCE.muted = muted;
            float volume = muted ? 0.0F : 1.0F;
            exoPlayer.setVolume(volume);
        }
    }

    // –––––– Next ––––––––––––––––––––––––––––––––––––

    public final void updateWatchedTime() {
        // Adds the time since playStartMillis, rounded to half seconds and then truncated when
        // added to the int. For example, 12345 ms gives 123 tenths, so 12.3 s, times 2 is 24.6,
        // which rounds to 25, so 12.5 s, and a total of 0 becomes 12. Resetting the start to 0
        // stops the same stretch from being counted twice.
        if (playStartMillis != 0) {
            long curMillis = System.currentTimeMillis();
            long playMillis = curMillis - playStartMillis;
            int playSeconds = (int)(playMillis / 100);
            float playSecDec = playSeconds / 10f;
            int playSecRound = Math.round(playSecDec * 2);
            double playRoundSec = playSecRound / 2.0;
            watchedSeconds = (int)(playRoundSec + watchedSeconds);
            playStartMillis = 0;
        }
    }

    public final void playNext() {
        timber.log.Timber.d("next");
        // Only one skip at a time: the flag stays set until onNextContentPreLoaded clears it.
        if (isJumping) {
            return;
        }
        isJumping = true;

        // A linear video during a free trial stops here, and nothing below runs.
        if (isLinearVideo(this.currentVideo)) {
            if (FreeToPlaySession.INSTANCE.hasFreeTrial()) {
                return;
            }
        }
        // Detaches the timeline listener, notes the skip and records the current progress before
        // anything switches the video.
        clearTimelineListener(null);
        FreeToPlaySession.INSTANCE.onSkip();
        updateGlobalEpisodeState();
        this.skipRequested = true;

        Video currentOb = this.currentVideo;
        if (playerView != null && SizeFormat.isFullScreen(playerView.getVideoSizeFormat())) {
            ViewUtils.showToast(context, isLinearVideo(currentOb) ? R.string.toast_next_channel : R.string.toast_next_episode);
        }

        // NextItemSelector maps the playlist value to the item to play; an empty value gives null.
        Video nextOb = (Video) java8.util.Optional.ofNullable(playlistManager.getValue())
                .map(NextItemSelector.INSTANCE)
                .orElse(null);

        // A linear video with a local next item switches at once. Otherwise the router is asked,
        // with the position in seconds, or the video's duration when there is no player, and
        // NextEpisodeCallback handles the reply.
        if (isLinearVideo(currentOb) && nextOb != null) {
            onNextContentPreLoaded(nextOb);
        } else {
            if (currentOb != null) {
                String maxSec = String.valueOf(currentOb.getDuration());
                String secString = maxSec;
                if (exoPlayer != null) {
                    secString = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(exoPlayer.getCurrentPosition()));
                }
                if (App.instance.component != null && App.instance.component.router != null && ((ContentRequestService) App.instance.component.router).hasRequestFactory()) {
                    ((ContentRequestService) App.instance.component.router).sendNextEvent(currentOb, secString, drmSessionFactory.streamType, this.videoCodec, new NextEpisodeCallback(this));
                }
            }
        }
    }

    /**
     * Follows playNext step for step, with ResultItemsExtractor choosing the item and
     * sendPreviousEvent asking the router.
     */
    public final void playPrevious() {
        timber.log.Timber.d("previous");
        if (isJumping) {
            return;
        }
        isJumping = true;

        if (isLinearVideo(this.currentVideo)) {
            if (FreeToPlaySession.INSTANCE.hasFreeTrial()) {
                return;
            }
        }
        clearTimelineListener(null);
        FreeToPlaySession.INSTANCE.onSkip();
        updateGlobalEpisodeState();
        this.skipRequested = true;

        Video currentOb = this.currentVideo;
        if (playerView != null && SizeFormat.isFullScreen(playerView.getVideoSizeFormat())) {
            ViewUtils.showToast(context, isLinearVideo(currentOb) ? R.string.toast_previous_channel : R.string.toast_previous_episode);
        }

        Video nextOb = (Video) java8.util.Optional.ofNullable(playlistManager.getValue())
                .map(ResultItemsExtractor.instance)
                .orElse(null);

        if (isLinearVideo(currentOb) && nextOb != null) {
            onNextContentPreLoaded(nextOb);
        }
        else {
            if (currentOb != null) {
                String maxSec = String.valueOf(currentOb.getDuration());
                String secString = maxSec;
                if (exoPlayer != null) {
                    secString = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(exoPlayer.getCurrentPosition()));
                }
                if (App.instance.component != null && App.instance.component.router != null && ((ContentRequestService) App.instance.component.router).hasRequestFactory()) {
                    ((ContentRequestService) App.instance.component.router).sendPreviousEvent(currentOb, secString, drmSessionFactory.streamType, this.videoCodec, new NextEpisodeCallback(this));
                }
            }
        }
    }

    /**
     * Unlike playNext, it has no free-trial check and no local switch: it always shows the jump
     * toast and goes through the router's sendJumpEvent.
     */
    public final void skipToEpisode() {
        timber.log.Timber.d("jump");

        if (isJumping) {
            return;
        }
        isJumping = true;
        clearTimelineListener(null);
        FreeToPlaySession.INSTANCE.onSkip();
        updateGlobalEpisodeState();
        this.skipRequested = true;

        if (context != null) {
            ViewUtils.showToast(context, R.string.toast_jump_episode);
        }
        Video currentOb = this.currentVideo;
        if (currentOb != null) {
            String maxSec = String.valueOf(currentOb.getDuration());
            String secString = maxSec;
            if (exoPlayer != null) {
                secString = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(exoPlayer.getCurrentPosition()));
            }
            if (App.instance.component != null && App.instance.component.router != null && ((ContentRequestService) App.instance.component.router).hasRequestFactory()) {
                ((ContentRequestService) App.instance.component.router).sendJumpEvent(currentOb, secString, drmSessionFactory.streamType, this.videoCodec, new NextEpisodeCallback(this));
            }
        }
    }

    public final void closeVideo(boolean completed) {
        timber.log.Timber.d(" onVideoClosed");
        // Tells the PAL nonce manager that playback ended, resets ad requests, and starts a
        // pending free-to-play period.
        if (AppConstants.isPalEnabled()) {
            NonceManager nonceManager = ((AdNonceManager) App.instance.component.getAdNonceProvider()).nonceManager;
            if (nonceManager != null) {
                nonceManager.sendPlaybackEnd();
            }
        }

        this.adRequestManager.reset();

        timber.log.Timber.d("tryResetFreeToPlay");
        FreeToPlaySession freeToPlay = FreeToPlaySession.INSTANCE;
        if (freeToPlay.pendingRequest) {
            freeToPlay.markFreeToPlayStarted(this.context);
        }
    }

    /**
     * Does nothing without a current video. The cache is told about the video on every call,
     * including calls that only resume.
     */
    public void openVideo() {
        Video videoContent = this.currentVideo;
        timber.log.Timber.d("openVideo %s", videoContent);
        if (videoContent == null) return;
        setVideoRendererEnabled(true);
        getCache().playVideo(videoContent);
        // After the first open it only resumes, or, when paused and the player is idle, prepares
        // again so the player is ready without starting.
        if (needsOpen != true) {
            if (!isPaused && isAvailable()) {
                resume();
            } else if (isPaused && isAvailable()) {
                if (exoPlayer.getPlaybackState() == 1) {
                    exoPlayer.prepare();
                }
            }
            return;
        }
        // needsOpen stays true here, so a later call after the view is attached still performs the
        // full start.
        if (playerView == null) {
            timber.log.Timber.w("Can't start video - playerView is null");
            return;
        }
        // Cleared before startVideo so that a repeated openVideo does not load the source twice.
        needsOpen = false;

        startVideo(videoContent);
    }

    /**
     * Resets the per-video flags, binds the video to the view, decides autoplay and mute, and then
     * loads the media source. For linear videos with PAL enabled, the source is loaded only after
     * an ad nonce request.
     */
    private void startVideo(final Video video) {
        timber.log.Timber.d(" startVideo");
        // setup collector before video opened
        ((ExoAnalyticsHub)App.instance.component.getLogger()).setVideoMetadata(video);
        // Fresh flags for each video: captions are chosen again, forced captions reset and
        // completion can fire again.
        captionCheckPending = true;
        forcedCaptions = false;
        videoCompleted = false;
        emptyPlaceholder.setKeepVmapTagInVideo(video, false);
        // The orientation sensor drives the view only for 360 videos; start is called either way.
        this.orientationListener.enabled = video.is360Video();
        this.orientationListener.start(this.playerView.getContext(), this.playerView);
        WatchProgressCache.applyWatchedState(video);
        App.instance.component.getDataStore().setPlaybackItem(video);
        playerView.setPlayerAndVideo(exoPlayer, video);
        playerView.resetState();
        playerView.showControls();

        long cuesViewPref = PreferencesHelper.getLong2("cuesHelpOverlayCountViewed", 0);
        int cuesHelpOverlayShowCount = (Integer) ConfigLoader.observeSettings().map(ThemeConfig::getCuesHelpOverlayShowCount).orElse(0);
        // Cues count as unseen when the ad manager has cues and the help overlay was shown fewer
        // times than configured. For example, 3 cues with 1 view against a limit of 2 is unseen,
        // and autoplay is turned off.
        boolean cuesUnseen = (this.adRequestManager.getCues().count() > 0 && cuesViewPref < cuesHelpOverlayShowCount);

        boolean singleMode = App.instance.component.showcasePlaybackManager().getPlaybackMode() == ShowcasePlaybackManager.PlaybackMode.SINGLE;
        // Autoplay needs single playback mode, or this holder's contentId must equal the
        // showcase's active session. Unseen cues then veto it.
        isAutoPlay = singleMode || (this.contentId != null && this.contentId.equals(App.instance.component.showcasePlaybackManager().getActiveSessionId()));
        isAutoPlay = isAutoPlay && cuesUnseen != true;
        this.exoPlayer.setPlayWhenReady(isAutoPlay);

        // The mute-on-start flag is consumed once, so only the first linear start in muted access
        // begins silent. Every other start follows the sound preference.
        if (isLinearVideo(video) && FreeToPlaySession.INSTANCE.getAccessState() == VideoSettings.AutoplayMode.MUTED && FreeToPlaySession.INSTANCE.muteOnStart) {
            setMuted(true);
            FreeToPlaySession.INSTANCE.muteOnStart = false;
        } else {
            setMuted(!PreferencesHelper.isSoundEnabled("soundEnabled", true));
        }
        Uri playbackUri = Uri.parse(video.getPlaybackUrl());

        // The nonce is cleared and generated again. The media source is not loaded here;
        // PlayerVideoSourceCallback receives the video for that step.
        if (isLinearVideo(video) && AppConstants.isPalEnabled()) {
            ((AdNonceManager) App.instance.component.getAdNonceProvider()).nonce = null;
            ((AdNonceManager) App.instance.component.getAdNonceProvider()).generateNonce(null, playbackUri.toString(), null, 0, null, new PlayerVideoSourceCallback(this, video));
        } else {
            loadMediaSource(playbackUri, video);
        }
    }

    public void pause() {
        timber.log.Timber.d("pause");

        // Without a player nothing happens, not even saving the position.
        if (exoPlayer != null) {
            if (isPlaying()) {
                getCache().pause();
            }
            exoPlayer.setPlayWhenReady(false);
            // The sensor listener is detached only when it was enabled for a 360 video; resume
            // starts it again.
            if (orientationListener.enabled) {
                orientationListener.callback = null;
                if (orientationListener.sensorManager != null) {
                    orientationListener.sensorManager.unregisterListener(orientationListener);
                    orientationListener.sensorManager = null;
                }
            }
            CODESContentObject currentObject = this.currentVideo;
            // isPlayingFlag still reflects the state before this pause, because
            // onPlayerStateChanged updates it later. So a running video saves its position and
            // keeps its VMAP tag.
            if (currentObject != null && isPlaying()) {
                currentObject.setLastWatchedMillis(exoPlayer.getCurrentPosition());
                emptyPlaceholder.setKeepVmapTagInVideo(currentObject, true);
            }
        }
    }

    public void resume() {
        timber.log.Timber.d("resume");

        CODESContentObject currentObject = this.currentVideo;
        // A non-premium user playing audio with cues gets a toast from the background service,
        // when that service is present.
        if (ObjectType.AUDIO.isTypeFor(currentObject) && currentObject != null && currentObject.hasCues() && !UserSession.isPremium()) {
            PlaybackServiceImpl playbackService = (PlaybackServiceImpl) ((PlaybackPresenter) callback).serviceOptional.orElse(null);
            if (playbackService != null) {
                playbackService.showAudioAdsBackgroundToast();
            }
        }

        // The remote receives the current position only while an activity is set. This reads
        // exoPlayer before the null check below.
        if (currentActivity != null) {
            ControlListener remote = App.instance.component.getTrackSource();
            remote.onVideoPositionChanged(exoPlayer.getCurrentPosition());
        }
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(true);
            // State 1 is STATE_IDLE, reached after a stop or an error. The player must be prepared
            // again, or setPlayWhenReady alone does not start it.
            if (exoPlayer.getPlaybackState() == 1) {
                exoPlayer.prepare();
            }
            if (playerView != null) {
                orientationListener.start(playerView.getContext(), playerView);
            }
        }
    }

    /**
     * Without a player nothing is saved. Views are counted only when no skip has already been
     * reported.
     */
    public void saveStates() {
        if (exoPlayer != null) {
            timber.log.Timber.i("saveStates");

            updateSmartWatchState();
            updateGlobalEpisodeState();
            updateGlobalEpisodeViews(!skipRequested);
        }
    }

    /**
     * A negative interval rewinds. Targets outside the open range from 0 to the duration are
     * ignored; for example, position 5000 with interval -10000 does not seek.
     */
    public void seekForward(long interval) {
        timber.log.Timber.d("seekForward %s", interval);
        if (exoPlayer != null) {
            long seekPos = exoPlayer.getCurrentPosition() + interval;
            if (seekPos > 0 && seekPos < exoPlayer.getDuration()) {
                exoPlayer.seekTo(seekPos);
            }
        }
    }

    /**
     * Only marks the video. Nothing is loaded until openVideo.
     */
    public void setCurrentVideo(Video video) {
        timber.log.Timber.d("setCurrentVideo %s", video);
        this.currentVideo = video;
        this.needsOpen = true;
    }

    /**
     * Builds the media source for the video, prepares the player, seeks, and then handles
     * captions, codec, thumbnail and PAL start. It returns at once when no player exists.
     */
    public final void loadMediaSource(Uri uri, Video video) {
        if (exoPlayer == null) return;

        Uri streamUri = uri;

        // The consent placeholder is replaced only when a consent manager is enabled and a consent
        // string is stored. For example, "?gdpr=APP_tcfConsent" then carries the stored string.
        if (App.instance.component.getConsentManager() != null &&
            App.instance.component.getConsentManager().isEnabled() &&
            !TextUtils.isEmpty(PreferencesHelper.getTcfConsent())) {
            String trackingUri = uri.toString();
            String consent = PreferencesHelper.getTcfConsent();
            if (trackingUri.contains("APP_tcfConsent")) {
                trackingUri = trackingUri.replace("APP_tcfConsent", consent);
            }
            streamUri = Uri.parse(trackingUri);
        }

        // 1 for live or limited linear content, 0 otherwise. Only 0 resumes from the video's saved
        // progress.
        int streamType = (video.isLive() || isLinearVideo(video)) ? 1 : 0;

        if (currentActivity != null) {
            ControlListener remote = App.instance.component.getTrackSource();
            long playerProgress = 0;
            // The remote is told the position the seek below will use: saved progress for
            // on-demand content, 0 for live content or when the position is kept.
            if (!isSeekable) {
                if (streamType == 0) {
                    playerProgress = video.getLastWatchedMillis();
                } else {
                    timber.log.Timber.d("Seek player to default position");
                }
            }
            remote.onVideoPositionChanged(playerProgress);
        }

        DrmSessionFactory sourceFactory = this.drmSessionFactory;
        List<Map<String, Object>> captions = video.getCaptions();
        String videoContainerOverride = video.getVideoContainerOverride();
        String lastSegment = !TextUtils.isEmpty(videoContainerOverride) ? "." + videoContainerOverride
                : streamUri.getLastPathSegment();
        int type = Util.inferContentType(Uri.parse("file:///" + lastSegment));

        // Media item parts
        MediaItem.ClippingConfiguration.Builder clippingBuilder = new MediaItem.ClippingConfiguration.Builder();
        List<StreamKey> streamKeys = Collections.emptyList();
        com.google.common.collect.ImmutableList subtitleConfigurations = com.google.common.collect.ImmutableList.of();
        MediaItem.LiveConfiguration.Builder liveBuilder = new MediaItem.LiveConfiguration.Builder();
        MediaItem.RequestMetadata requestMetadata = MediaItem.RequestMetadata.EMPTY;
        ArrayList<MediaItem.SubtitleConfiguration> subtitles = new ArrayList<>();
        ArrayList<MediaSource> subtitleSources = new ArrayList<>();
        // Captions
        if (captions != null && captions.size() > 0) {
            // Each caption with a non-empty string caption_url becomes a default-flagged SubRip
            // source. A missing language key yields the text "null".
            for (Map<String, Object> caption : captions) {
                if (caption != null && (caption.get("caption_url") != null && caption.get("caption_url") instanceof String
                        && !String.valueOf(caption.get("caption_url")).isEmpty())) {
                    MediaItem.SubtitleConfiguration.Builder subtitleBuilder = new MediaItem.SubtitleConfiguration.Builder(Uri.parse(String.valueOf(caption.get("caption_url"))));
                    subtitleBuilder.setMimeType("application/x-subrip");
                    subtitleBuilder.setLanguage(String.valueOf(caption.get("language")));
                    subtitleBuilder.setSelectionFlags(1);
                    MediaItem.SubtitleConfiguration subtitle = subtitleBuilder.build();
                    subtitles.add(subtitle);
                    DataSource.Factory subtitleDataSource = sourceFactory.dataSourceFactory;
                    Objects.requireNonNull(subtitleDataSource);
                    DefaultLoadErrorHandlingPolicy subtitleErrorPolicy = new DefaultLoadErrorHandlingPolicy(5);
                    // Five retries, with load errors treated as end of stream, so a broken caption
                    // file does not stop playback.
                    subtitleSources.add(new SingleSampleMediaSource.Factory(subtitleDataSource).setLoadErrorHandlingPolicy(subtitleErrorPolicy).setTreatLoadErrorsAsEndOfStream(true).createMediaSource(subtitle, -9223372036854775807L));
                }
            }
        }
        // The media item carries no subtitle configurations; the subtitles are played as separate
        // sources merged below.
        MediaItem mediaItem = new MediaItem.Builder().setMediaId("").setUri(streamUri).setStreamKeys(streamKeys).setSubtitleConfigurations(subtitleConfigurations)
                .setClippingConfiguration(clippingBuilder.build()).setLiveConfiguration(liveBuilder.build()).setMediaMetadata(MediaMetadata.EMPTY).setRequestMetadata(requestMetadata).build();

        // Create the source factory
        MediaSource mediaSource;
        // Content types 0 DASH, 1 SmoothStreaming, 2 HLS and 4 progressive each get a source
        // factory, and any other type throws. Each branch stores its label in streamType for the
        // router reports.
        if (type != 0) {
            if (type != 1) {
                if (type != 2) {
                    if (type != 4) {
                        throw new IllegalStateException("Unsupported type: " + type);
                    }
                    sourceFactory.streamType = "mp4";
                    DataSource.Factory dataSource = sourceFactory.dataSourceFactory;
                    DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                    DefaultLoadErrorHandlingPolicy errorPolicy = new DefaultLoadErrorHandlingPolicy(5);
                    Assertions.checkNotNull(errorPolicy,
                            "MediaSource.Factory#setLoadErrorHandlingPolicy no longer handles null by instantiating a new DefaultLoadErrorHandlingPolicy. Explicitly construct and pass an instance in order to retain the old behavior.");
                    Objects.requireNonNull(mediaItem.localConfiguration);
                    // Progressive sources take the DRM manager directly from the factory and check
                    // whether to keep loading every 1048576 bytes, one MiB.
                    mediaSource = new ProgressiveMediaSource.Factory(dataSource, extractorsFactory).setDrmSessionManagerProvider(item -> sourceFactory.sourceFactory)
                            .setLoadErrorHandlingPolicy(errorPolicy).setContinueLoadingCheckIntervalBytes(1048576).createMediaSource(mediaItem);
                } else {
                    sourceFactory.streamType = "hls";
                    HlsMediaSource.Factory factory = new HlsMediaSource.Factory(sourceFactory.dataSourceFactory);
                    factory.setExtractorFactory(new DefaultHlsExtractorFactory(1, true));
                    AdaptiveSourceProvider drmProvider = new AdaptiveSourceProvider(sourceFactory);
                    Assertions.checkNotNull(drmProvider,
                            "MediaSource.Factory#setDrmSessionManagerProvider no longer handles null by instantiating a new DefaultDrmSessionManagerProvider. Explicitly construct and pass an instance in order to retain the old behavior.");
                    factory.setDrmSessionManagerProvider(drmProvider);
                    DefaultLoadErrorHandlingPolicy errorPolicy = new DefaultLoadErrorHandlingPolicy(5);
                    Assertions.checkNotNull(errorPolicy,
                            "MediaSource.Factory#setLoadErrorHandlingPolicy no longer handles null by instantiating a new DefaultLoadErrorHandlingPolicy. Explicitly construct and pass an instance in order to retain the old behavior.");
                    factory.setLoadErrorHandlingPolicy(errorPolicy);
                    mediaSource = factory.createMediaSource(mediaItem);
                }
            } else {
                sourceFactory.streamType = "sl";
                DataSource.Factory dataSource = sourceFactory.dataSourceFactory;
                // The same data source serves both the manifest and the chunks.
                SsMediaSource.Factory factory = new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(dataSource), dataSource);
                DrmSessionProvider drmProvider = new DrmSessionProvider(sourceFactory);
                Assertions.checkNotNull(drmProvider,
                        "MediaSource.Factory#setDrmSessionManagerProvider no longer handles null by instantiating a new DefaultDrmSessionManagerProvider. Explicitly construct and pass an instance in order to retain the old behavior.");
                factory.setDrmSessionManagerProvider(drmProvider);
                DefaultLoadErrorHandlingPolicy errorPolicy = new DefaultLoadErrorHandlingPolicy(5);
                Assertions.checkNotNull(errorPolicy,
                        "MediaSource.Factory#setLoadErrorHandlingPolicy no longer handles null by instantiating a new DefaultLoadErrorHandlingPolicy. Explicitly construct and pass an instance in order to retain the old behavior.");
                factory.setLoadErrorHandlingPolicy(errorPolicy);
                Objects.requireNonNull(mediaItem.localConfiguration);
                mediaSource = factory.createMediaSource(mediaItem);
            }
        } else {
            sourceFactory.streamType = "mpd";
            // DASH uses the shared data source for both the manifest and the segments.
            DashMediaSource.Factory factory = new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(sourceFactory.dataSourceFactory), sourceFactory.dataSourceFactory);
            ProgressiveSourceProvider drmProvider = new ProgressiveSourceProvider(sourceFactory);
            Assertions.checkNotNull(drmProvider,
                    "MediaSource.Factory#setDrmSessionManagerProvider no longer handles null by instantiating a new DefaultDrmSessionManagerProvider. Explicitly construct and pass an instance in order to retain the old behavior.");
            factory.setDrmSessionManagerProvider(drmProvider);
            DefaultLoadErrorHandlingPolicy errorPolicy = new DefaultLoadErrorHandlingPolicy(5);
            Assertions.checkNotNull(errorPolicy,
                    "MediaSource.Factory#setLoadErrorHandlingPolicy no longer handles null by instantiating a new DefaultLoadErrorHandlingPolicy. Explicitly construct and pass an instance in order to retain the old behavior.");
            factory.setLoadErrorHandlingPolicy(errorPolicy);
            Objects.requireNonNull(mediaItem.localConfiguration);
            mediaSource = factory.createMediaSource(mediaItem);
        }

        // Side-loaded subtitles are merged with the main source
        if (subtitleSources.size() > 0) {
            // The main source goes first, and MergingMediaSource plays every subtitle source
            // alongside it.
            subtitleSources.add(0, mediaSource);
            MediaSource[] sources = subtitleSources.toArray(new MediaSource[subtitleSources.size()]);
            mediaSource = new MergingMediaSource(sources);
        }

        bufferingStarted = false;

        // The position is reset only when the previous timeline was not seekable. A seekable one
        // keeps the position, which is then moved to lastKnownPosition.
        boolean resetPosition = !isSeekable;
        exoPlayer.setMediaSources(Collections.singletonList(mediaSource), resetPosition);
        exoPlayer.prepare();

        if (isSeekable) {
            if (lastKnownPosition == -9223372036854775807L) {
                timber.log.Timber.d("Seek player to default position");
                exoPlayer.seekToDefaultPosition(currentWindowIndex);
            } else {
                timber.log.Timber.d("Seek player to last position");
                exoPlayer.seekTo(currentWindowIndex, lastKnownPosition);
            }
        } else {
            // On-demand content resumes from the saved milliseconds and logs a resume event. Live
            // and linear content starts at the default position.
            if (streamType == 0) {
                exoPlayer.seekTo(currentWindowIndex, video.getLastWatchedMillis());
                ((FirebaseTracker)App.instance.component.getDiscovery()).trackEventResource(R.string.event_resumed_video);
            } else {
                timber.log.Timber.d("Seek player to default position");
                exoPlayer.seekToDefaultPosition(currentWindowIndex);
            }
        }

        // Captions stay off on every new source until selectCaptions enables them.
        if (!this.captionsEnabled) {
            if (trackSelector != null) {
                DefaultTrackSelector.Parameters.Builder parametersBuilder = trackSelector.buildUponParameters();
                parametersBuilder.setRendererDisabled(2, true);
                parametersBuilder.clearSelectionOverrides(2);
                trackSelector.setParameters(parametersBuilder);
            }
        }

        if (callback != null) {
            // The presenter gets isPlayingFlag, which onPlayerStateChanged has not updated yet for
            // this load.
            boolean isPlaying = (isPlaying());
            ((PlaybackPresenter)callback).setPlaying(isPlaying);
        }

        if (video.isSupport4K()) {
            this.videoCodec = "h265";
        }

        String thumbnailUrl = video.getThumbnailUrl();
        if (thumbnailUrl != null) {
            // The cover loads asynchronously and arrives in onBitmapLoaded.
            new BitmapLoadTask(thumbnailUrl, this).execute();
        }

        if (AppConstants.isPalEnabled()) {
            NonceManager nonceManager = ((AdNonceManager) App.instance.component.getAdNonceProvider()).nonceManager;
            if (nonceManager != null) {
                nonceManager.sendPlaybackStart();
            }
        }
    }

    public final void clearTimelineListener(PlayerView.PlayerTimelineListener listener) {
        if (playerView != null) {
            // Always clears the view's timeline listener; the argument is not used.
            playerView.setPlayerTimelineListener(null);
        }
    }

    public void setPlaybackCompleted(boolean completed) {
        timber.log.Timber.d(" setVideoCompleted %s", completed);
        videoCompleted = completed;
    }

    public final void updateGlobalEpisodeState() {
        timber.log.Timber.d("updateGlobalEpisodeState");

        Video currentObject = this.currentVideo;
        if (exoPlayer != null && currentObject != null) {
            // The same position goes into both the watch progress cache and the data store.
            long millis = exoPlayer.getCurrentPosition();
            WatchProgressCache.recordWatchProgress(currentObject, millis);
            App.instance.component.getDataStore().updateLastWatchedMillis(millis);
        }
    }

    /**
     * Reports views and watch time unless the position sits within one second of the end. For
     * example, position 58 s of a 60 s duration reports, while 59 s of 60 s does not, and then the
     * cache is not released either. Live video counts as position 0 of 120, so it always reports.
     */
    public final void updateGlobalEpisodeViews(Boolean shouldUpdate) {
        int currentSec = 0;
        timber.log.Timber.d("updateGlobalEpisodeViews");

        if (exoPlayer != null) {
            Video currentMedia = this.currentVideo;
            int positionSec = ((int) (exoPlayer.getCurrentPosition() / 1000L));
            int maxSec = ((int) (exoPlayer.getDuration() / 1000L));
            if (currentMedia != null && currentMedia.isLive()) {
                maxSec = 120;
            } else {
                currentSec = positionSec;
            }

            updateWatchedTime();

            if (maxSec - currentSec > 1) {
                if (shouldUpdate) {
                    if (App.instance.component.router != null) {
                        if (currentMedia != null) {
                            ((ContentRequestService) App.instance.component.router).incrementVideoViews(currentMedia, currentSec, watchedSeconds, drmSessionFactory.streamType, this.videoCodec);
                            // Marks the viewing as reported so later saves do not send it again.
                            this.skipRequested = true;
                        }
                    }
                }
                ((FirebaseTracker)App.instance.component.getDiscovery()).trackWatchTime(currentSec, maxSec);
                getCache().release();
            }
        }
    }

    public final void updateSmartWatchState() {
        timber.log.Timber.d("updateSmartWatchState");

        CODESContentObject currentObject = this.currentVideo;
        if (exoPlayer != null && currentObject != null) {
            // Only the control layer refresh has an effect; the values read below are not kept.
            if (playerView != null && smartWatchHelper != null) {
                playerView.controlLayer.update();
                exoPlayer.getPlayWhenReady();
                currentObject.getName();
                exoPlayer.getDuration();
                exoPlayer.getCurrentPosition();
            }
        }
    }

    public final void videoComplete() {
        timber.log.Timber.d("videoComplete");

        // Closing and releasing the cache come first, so ad and free-to-play state are reset
        // before any suggestion opens.
        closeVideo(true);
        getCache().release();

        if (callback != null && !videoCompleted) {
            videoCompleted = true;
            ((PlaybackPresenter)callback).tryOpenSuggestions();
        }

        Video currentOb = this.currentVideo;
        emptyPlaceholder.setKeepVmapTagInVideo(currentOb, false);
        // Only non-linear videos with a primary id are reported as finished to the resource cache.
        if (currentOb != null && currentOb.getPrimaryId() != null && (!isLinearVideo(currentOb))) {
            emptyHolder.onVideoFinished(currentOb.getPrimaryId());
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        timber.log.Timber.d("onPlayerStateChanged %s, %s", playWhenReady, playbackState);
        // State 2 is BUFFERING and state 3 is READY. For example, a stall reports skipForward
        // once; when playback resumes, the cache hears previous and then stop.
        if (playbackState == 2 && !bufferingStarted) {
            bufferingStarted = true;
            getCache().skipForward();
        }
        isPlayingFlag = playbackState == 3 && playWhenReady;
        if (isPlayingFlag) {
            playStartMillis = System.currentTimeMillis();
            if (bufferingStarted) {
                getCache().previous();
            }
            // A seek made during playback is reported here with the position the player settled
            // on.
            if (pendingResume && exoPlayer != null) {
                getCache().seekTo(exoPlayer.getCurrentPosition());
            }
            getCache().stop();
            bufferingStarted = false;
            pendingResume = false;
        } else {
            // Any state that is not playing closes the current timing stretch.
            updateWatchedTime();
        }

        if (callback != null) {
            boolean isPlaying = isPlaying();
            ((PlaybackPresenter)callback).setPlaying(isPlaying);
        }
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        // Reason 1 is a seek. Only seeks made while playWhenReady is set reach the cache.
        if (reason == 1) {
            if (exoPlayer.getPlayWhenReady()) {
                getCache().next();
                boolean isLinear = isLinearVideo(this.currentVideo);
                if (!isLinear) {
                    pendingResume = true;
                }
            }
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("soundEnabled".equals(key)) {
            // The stored value is passed straight to setMuted.
            setMuted(sharedPreferences.getBoolean(key, true));
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        // An empty timeline, or a dynamic last window as in live streams, counts as not seekable.
        isSeekable = !timeline.isEmpty() && !timeline.getWindow(timeline.getWindowCount() - 1, this.timelineWindow).isDynamic;
    }

    @Override
    public void onTracksChanged(Tracks trackGroups) {
        // Needs trackSelector set; it is built together with the player.
        MappingTrackSelector.MappedTrackInfo trackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (trackInfo != null) {
            if (!audioTracksChecked) {
                audioTracksChecked = true;

                TrackGroupArray audioRenderer = trackInfo.getTrackGroups(1);
                // Picks an audio language once per player. A group whose tag contains the device
                // language wins over one containing "en". For example, locale "es" with tags "en"
                // and "es-419" prefers "es", and locale "fr" with "en" and "de" prefers "en".
                String language = Locale.getDefault().getLanguage();

                // A single audio group leaves the selection to the player's defaults.
                if (audioRenderer != null && audioRenderer.length > 1) {
                    int defRenderer = -1;
                    int enRenderer = -1;
                    for (int rendererIndex = 0; rendererIndex < audioRenderer.length; ++rendererIndex) {
                        if (audioRenderer.get(rendererIndex) != null) {
                            if (audioRenderer.get(rendererIndex).getFormat(0) != null && audioRenderer.get(rendererIndex).getFormat(0).language != null) {
                                Format format = audioRenderer.get(rendererIndex).getFormat(0);
                                if ((!language.isEmpty() && format.language.contains(language)) || (!language.isEmpty() && language.contains("_") && format.language.contains(language.split("_")[0]))) {
                                    defRenderer = rendererIndex;
                                } else if (format.language.contains("en")) {
                                    enRenderer = rendererIndex;
                                }
                            }
                        }
                    }
                    if (defRenderer > -1) {
                        if (trackSelector != null) {
                            DefaultTrackSelector.Parameters.Builder parametersBuilder = trackSelector.buildUponParameters();
                            if (language == null) {
                                parametersBuilder.setPreferredAudioLanguages(new String[0]);
                            } else {
                                // Sets a preferred language instead of an override, so the track
                                // selector still chooses among matching tracks.
                                parametersBuilder.setPreferredAudioLanguages(new String[]{language});
                            }
                            trackSelector.setParameters(parametersBuilder);
                        }
                    } else if (enRenderer > -1) {
                        if (trackSelector != null) {
                            DefaultTrackSelector.Parameters.Builder parametersBuilder = trackSelector.buildUponParameters();
                            parametersBuilder.setPreferredAudioLanguages(new String[]{"en"});
                            trackSelector.setParameters(parametersBuilder);
                        }
                    }
                }
            }

            // Support level 1 means tracks of that type are present but none can be played.
            if (trackInfo.getTypeSupport(2) == 1) {
                ViewUtils.showShortToast(this.context, R.string.unsupported_video);
            }
            if (trackInfo.getTypeSupport(1) == 1) {
                ViewUtils.showShortToast(this.context, R.string.unsupported_audio);
            }
        }

        // Runs only once per video, and only when a text track with a language tag exists.
        if (captionCheckPending && hasTextTracks()) {
            String language = null;
            if (this.currentVideo != null && this.currentVideo.getCaptions() != null && this.currentVideo.getCaptions().size() > 0) {
                String lastLang = PreferencesHelper.getStringWithDefault("param_closed_caption_last_language", "");
                // With captions on, the last saved language is used when a text group has it;
                // otherwise the video's first caption language is used.
                if (closedCaptionsPref) {
                    if (this.currentVideo.getCaptions().get(0) != null && this.currentVideo.getCaptions().get(0).containsKey("language")) {
                        if (!TextUtils.isEmpty(lastLang)) {
                            boolean langAvailable = false;
                            if (trackSelector != null && trackSelector.getCurrentMappedTrackInfo() != null) {
                                TrackGroupArray textRenderer = trackSelector.getCurrentMappedTrackInfo().getTrackGroups(2);
                                for (int rendererIndex = 0; rendererIndex < textRenderer.length; ++rendererIndex) {
                                    if (textRenderer.get(rendererIndex) != null) {
                                        if (textRenderer.get(rendererIndex).getFormat(0) != null && textRenderer.get(rendererIndex).getFormat(0).language != null) {
                                            if (textRenderer.get(rendererIndex).getFormat(0).language.equalsIgnoreCase(lastLang)) {
                                                langAvailable = true;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            if (langAvailable) {
                                language = lastLang;
                            } else {
                                language = this.currentVideo.getCaptions().get(0).get("language").toString();
                            }
                        } else {
                            language = this.currentVideo.getCaptions().get(0).get("language").toString();
                        }
                    }
                }
                // A caption marked force_enabled overrides the preference, and the first such
                // entry wins.
                for (int capIndex = 0; capIndex < this.currentVideo.getCaptions().size(); capIndex++) {
                    if (this.currentVideo.getCaptions().get(capIndex).containsKey("force_enabled") && ViewUtils.isTrue(Objects.requireNonNull(this.currentVideo.getCaptions().get(capIndex).get("force_enabled")).toString())) {
                        this.forcedCaptions = true;
                        language = this.currentVideo.getCaptions().get(capIndex).get("language").toString();
                        break;
                    }
                }
            }
            // Nothing is selected when no language was found. The pending flag is cleared either
            // way, so later track changes do not choose captions again.
            if (!TextUtils.isEmpty(language)) {
                selectCaptions(language, forcedCaptions);
            }
            captionCheckPending = false;
        }
    }

    @Override
    public void onBitmapLoaded(Bitmap cover) {
        // The cover is kept for the watch controls, and then the display is refreshed.
        miniCover = cover;
        timber.log.Timber.i("SMART_WATCH: onEpisodeMiniCoverLoaded");

        updateSmartWatchState();
    }

    @Override
    public void onPosition(long currentPosition) {
        // At an ad cue point the calling thread blocks until the main-thread task completes the
        // future with the player's playing state. An interrupted or failed wait counts as not
        // playing.
        if (adRequestManager.isCuePoint(currentPosition)) {
            ExoPlayer player = exoPlayer;
            java8.util.concurrent.CompletableFuture playingState = new java8.util.concurrent.CompletableFuture();
            boolean isBlocking;
            try {
                // the playing state is read on the main thread
                mainHandler.post(new PlayerStateEmitTask(playingState, player));
                isBlocking = (Boolean) playingState.get();
            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
                isBlocking = false;
            }

            // A playing video pauses at the cue. Audio pauses only for non-premium users.
            if (isBlocking) {
                if (ObjectType.AUDIO.isTypeFor(currentVideo)) {
                    boolean premium = UserSession.isPremium();
                    if (!premium) {
                        mainHandler.post(this::pause);
                    }
                } else {
                    mainHandler.post(this::pause);
                }
            }
        }
        // The presenter's event bus receives positions only while it has cues.
        if (callback != null) {
            PlaybackPresenter vc = (PlaybackPresenter) callback;
            if (vc.hasCues) {
                vc.eventBus.onPosition(currentPosition);
            }
        }
        Video video = currentVideo;
        if (playerView != null && video != null && video.isLive()) {
            int timeNowS = (int) (System.currentTimeMillis() / 1000);
            // The combined test holds only when the current time is past a non-negative end time.
            // For example, end 1000 and now 1001 complete the video, and an end of -1 never does.
            if ((timeNowS < video.getLiveStartTime().intValue()
                    || timeNowS > video.getLiveEndTime().intValue() && video.getLiveEndTime().intValue() >= 0)
                    && timeNowS > video.getLiveEndTime().intValue() && video.getLiveEndTime().intValue() >= 0) {
                videoComplete();
            }
        }
    }

    @Override
    public void onReleased() {
        Video video = currentVideo;
        // A video allowed to play in the background keeps playing after release, and any other
        // video is stopped.
        boolean keepsPlaying = video != null && PlaybackRules.canPlayInBackground(video);
        if (exoPlayer != null && !keepsPlaying) {
            exoPlayer.stop();
        }
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
    }

    @Override
    public void onPrepared() {
    }

    /**
     * The player's home button: playback is left as with the home route.
     */
    @Override
    public void exitPlayback() {
        goHome();
    }

    /**
     * Binds the title the stream announces to the title view; null while no title view is set.
     */
    public TitleBinder titleBinder;
    /**
     * Player state kept when the player is released, so a new player can continue from it.
     */
    public boolean playWhenReady = true;
    /**
     * Window index kept together with resumePosition.
     */
    public int windowIndex;
    /**
     * C.TIME_UNSET until a position has been kept.
     */
    public long resumePosition = C.TIME_UNSET;
    public MediaSource mediaSource;
    public MediaSessionCompat mediaSession;
    /**
     * Whether playback resumes by itself after an interruption such as a call.
     */
    public boolean autoResume = true;
    /**
     * The track (resolution) the viewer picked; null for automatic selection.
     */
    public String selectedTrack;

    /**
     * The timeline of the current viewing session (ad breaks and ad time).
     */
    public TimelineTracker getTracker() {
        // Created lazily into the same field that holds the timeline listener, so later calls
        // return the same tracker.
        if (playerTimelineListener == null) {
            playerTimelineListener = new TimelineTracker();
        }
        return playerTimelineListener;
    }

    /**
     * True once the player has a media source loaded, that is, it is past its idle state.
     */
    public boolean isPrepared() {
        return exoPlayer != null && exoPlayer.getPlaybackState() != Player.STATE_IDLE;
    }

    /**
     * Reads the position and duration, in seconds, from the player for the view report.
     */
    public void updateLastPosition() {
        if (exoPlayer != null) {
            lastTrackIndexA = (int) TimeUnit.MILLISECONDS.toSeconds(exoPlayer.getCurrentPosition());
            long duration = exoPlayer.getDuration();
            // When the duration is unknown, the previous duration in seconds is kept.
            if (duration != C.TIME_UNSET) {
                lastTrackIndexB = (int) TimeUnit.MILLISECONDS.toSeconds(duration);
            }
        }
    }

    /**
     * Stores the watch progress of the current video; a finished video is stored as watched from
     * the start again.
     */
    public void saveProgress(boolean inProgress) {
        if (currentVideo != null && exoPlayer != null) {
            // Uses the content position, which leaves out ad time. For example, inProgress false
            // stores 0 both on the video and in the cache.
            long position = inProgress ? exoPlayer.getContentPosition() : 0L;
            currentVideo.setLastWatchedMillis(position);
            WatchProgressCache.recordWatchProgress(currentVideo, position);
        }
    }

    /**
     * An empty marker type; every use of callback casts it to PlaybackPresenter.
     */
    public interface Callback {

    }

}
