/*
 * Runs one playback session on the UI side. VideoHelper plays the content, AdsCueManager plays the
 * cue ads, and NextEpisodeCountdown runs the end-of-video suggestion countdown; all three share
 * the AdRequestManager held in eventBus. The playbackState field decides which of them receives
 * pause, stop, resize and similar control calls, and the attached PlayerListener is told of state
 * changes. A start usually runs setCurrentVideo or load, then prepare; the URL callback that
 * prepare hands off either requests cue ads or posts the content start, and clearCues later passes
 * control from each finished cue to the next one or to the content. bind and releaseSurface count
 * attached surfaces, and destroy saves progress, releases the players and drops the listeners and
 * handler.
 */
package app.playback.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.CompanionAd;
import com.prinorix.entity.Entities;
import com.prinorix.entity.ObjectType;
import com.prinorix.entity.VAST;
import com.prinorix.entity.Video;
import com.prinorix.entity.cues.Cue;
import com.prinorix.entity.cues.ad.Ad;
import com.prinorix.entity.cues.ad.AdStatic;
import com.prinorix.entity.cues.ad.StaticPackage;
import com.prinorix.entity.cues.ad.VideoPackage;
import com.prinorix.playback.helpers.PlaybackServiceImpl;
import com.prinorix.video.PlayerView;
import com.dz.collector.android.collector.DZEventCollector;
import com.estrellatv.R;
import com.google.ads.interactivemedia.pal.NonceManager;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;

import app.ads.nonce.AdNonceManager;
import app.analytics.AdTracker;
import app.analytics.CollectorState;
import app.analytics.FirebaseTracker;
import app.network.ApiCallbacks;
import app.network.ContentRequestService;
import app.network.request.ApiRequest;
import app.network.request.ApiResponseCallback;
import app.companion.CompanionAdRenderer;
import app.bootstrap.AppConstants;
import app.component.AppComponents;
import app.playback.AdRequestManager;
import app.playback.ConfigLoader;
import app.playback.PlaybackState;
import app.config.RemoteConfig;
import app.config.RequestSpec;
import app.config.ThemeConfig;
import app.deeplink.Router;
import app.player.showcase.ShowcasePlaybackManager;
import app.playback.PlaybackHost;
import app.playback2.UpdateType;
import app.playback.access.ContentListMapper;
import app.playback.access.FreeToPlaySession;
import app.playback.access.NonZeroPredicate;
import app.playback.access.RemainingTimeMapper;
import app.playback.access.SegmentFinder;
import app.playback.access.SegmentStartMapper;
import app.playback.control.CueControls;
import app.playback.control.ExtendedControls;
import app.playback.control.OverlayControls;
import app.playback.control.VideoCueSupport;
import app.playback.fragment.AdsFragment;
import app.playback.fragment.AdsFragmentListener;
import app.ads.ui2.BaseAdFragment;
import app.playback.fragment.SuggestionFragment;
import app.playback.fragment.SuggestionFragmentCallback;
import ads.playback.AdPlayer;
import ads.playback.AdsCueManager;
import ads.playback.AdsVideoHelper;
import ads.playback.PlaybackController;
import app.playback.presenter.ads.AdsVideoListener;
import app.playback.presenter.ads.CompanionAdFilter;
import ads.playback.PollCountdown;
import ads.playback.StaticAdCountdown;
import app.playback.presenter.ads.VastAdsVideoHelper;
import app.playback.settings.PlayerSettings;
import app.player.TitleBinder;
import app.player.WatchProgressCache;
import app.media.PreferencesHelper;
import app.download.ui.ViewUtils;

import java8.util.stream.Stream;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The presenter is also the audio focus listener, and the same instance is passed to
 * requestAudioFocus and abandonAudioFocus, so focus taken here is given back in destroy.
 */
public class PlaybackPresenter implements CueControls, OverlayControls, ExtendedControls, VideoHelper.Callback,
        AdsCueManager.AdsCallbacks, NextEpisodeCountdown.CountdownListener, AudioManager.OnAudioFocusChangeListener {

    /**
     * Set by setCueListener; code that reaches the ad fragment's views casts it to
     * AdsFragmentListener, so that is the type those paths expect.
     */
    public CueControls.CueListener adsUiListener;
    /**
     * Set by addCallback and cleared by destroy; the paths that reach the suggestion fragment cast
     * it to SuggestionFragmentCallback.
     */
    public ExtendedControls.ControlCallback suggestionListener;
    /**
     * Single-thread executor created by scheduleSegmentsTimer and shut down and nulled by
     * destroySegmentsTimer; scheduling always destroys the previous one first, so at most one
     * exists.
     */
    public ScheduledThreadPoolExecutor segmentsTimer;
    /**
     * Only its requestProperties are read, carried into each new DrmInitData that setCurrentVideo
     * builds.
     */
    public DrmInitData drmSettings;
    /**
     * Fetched lazily; read it through getAudioManager so it is never used while still null.
     */
    public AudioManager audioManager;
    /**
     * Empty until setPlaybackListener and again after destroy; every notification goes through
     * isPresent or orElse(null), so with no listener, state changes happen silently.
     */
    public java8.util.Optional<PlayerListener> playbackListener = java8.util.Optional.<PlayerListener>empty();
    /**
     * Read once, in the constructor, to derive loggedIn.
     */
    public java8.util.Optional<RemoteConfig> userOptional = ConfigLoader.serviceStream();
    /**
     * Starts at INIT; its ordinal routes pause, stop and setSpeed, and clearCues compares it with
     * the resolved cue type.
     */
    public PlayerState playbackState = PlayerState.INIT;
    public boolean hasCues = false;
    /**
     * Set on focus loss when playback was already paused, so a later focus gain does not resume
     * it; prepare, postPlaybackTask and tryOpenSuggestions clear it.
     */
    public boolean wasPausedOnFocusLoss = false;
    /**
     * False until PlaybackReadyRunnable has requested the cue ads for the current video; every
     * path that changes the video clears it so ads are requested again for the new one.
     */
    public boolean adsLoaded = false;
    /**
     * Stored by setSpeed even when no content is playing, so bindPlayerView can apply it to a view
     * attached later.
     */
    public int videoSizeFormat = 2;
    /**
     * False when no remote config is present.
     */
    public boolean loggedIn = false;
    public java8.util.Optional<PlaybackService> serviceOptional = java8.util.Optional.<PlaybackService>empty();
    /**
     * bind increments it and releaseSurface decrements it; stop runs once it falls to zero or
     * below.
     */
    public int bindCount = 0;
    /**
     * Single AdRequestManager passed to both the content helper and the ad manager, and returned
     * by getAudioTracks, so ad requests and content-start notices go through shared state.
     */
    public final AdRequestManager eventBus = new AdRequestManager();
    public final VideoHelper playbackController;
    public final AdsCueManager adsManager;
    public final NextEpisodeCountdown suggestionsManager;
    /**
     * Main-looper handler used by postPlaybackTask; destroy removes its pending work and sets it
     * to null.
     */
    public Handler handler;
    public com.google.gson.Gson jsonHelper;

    /**
     * Builds both players with the app context and this presenter as callback, then restores the
     * last playback item from the data store. A restored video is set on the controller directly,
     * not through setCurrentVideo, so no DRM setup, notification refresh or segment request
     * happens here.
     */
    public PlaybackPresenter(boolean enable360) {
        playbackController = new VideoHelper(App.instance.component.context, enable360, this, eventBus);
        adsManager = new AdsCueManager(App.instance.component.context, this, eventBus);
        suggestionsManager = new NextEpisodeCountdown(this);
        handler = new Handler(Looper.getMainLooper());
        loggedIn = (Boolean) userOptional.map(RemoteConfig::hasVizbeeId).orElse(Boolean.FALSE);
        jsonHelper = new com.google.gson.Gson();

        PlaybackState state = App.instance.component.getDataStore();
        state.restoreLastPlaybackItem();

        // Only video items are handed to the controller; other restored types stay in the data
        // store alone.
        if (ObjectType.VIDEO == state.mPlaybackType) {
            playbackController.setCurrentVideo((Video) state.getPlaybackItem().getValue());
        }
    }

    @Override
    public void pause() {
        timber.log.Timber.d("Pause Current Playback");
        // Ordinals 2 to 5 go to the ad player, 6 to the content and 7 to the suggestion countdown;
        // other states ignore the call, and reordering PlayerState would change this routing.
        switch (playbackState.ordinal()) {
            case 2:
            case 3:
            case 4:
            case 5:
                adsManager.pausePlayer();
                break;
            case 6:
                playbackController.pause();
                break;
            case 7:
                suggestionsManager.cancelTimer();
                break;
            default:
                break;
        }
    }

    @Override
    public void refresh() {
        timber.log.Timber.d("resumeAds");
        // A null from selectPlayer leaves nothing to resume.
        PlaybackController player = adsManager.selectPlayer();
        if (player != null) {
            player.resume();
        }
    }

    @Override
    public void setSpeed(int mode) {
        timber.log.Timber.Tree tree = timber.log.Timber.asTree();
        tree.d("updateVideoSizeFormat %s", mode);
        this.videoSizeFormat = mode;

        // Only ordinal 6, the state pause routes to the content, applies the format to the view
        // now; in any other state the stored value waits for bindPlayerView.
        if (playbackState.ordinal() == 6) {
            VideoHelper controller = playbackController;
            tree.d("updateVideoSizeFormat %s", mode);
            PlayerView view = controller.playerView;
            if (view != null) {
                view.setVideoSizeFormat(mode);
            }
        }
    }

    @Override
    public void setTrackIndex(int adIndex) {
        timber.log.Timber.d("onOpenChoiceAd");
        // The choice goes to the first cue still holding the content back; with no such cue the
        // call does nothing.
        Cue cue = adsManager.firstBlockingCue();

        if (cue != null) {
            cue.choiceAd(adIndex);

            // The stored state becomes ADS_VIDEO, while the listener receives whatever cue type
            // resolveCueType returns after the choice.
            if (playbackListener.isPresent() && adsManager.resolveCueType() != null) {
                playbackState = PlayerState.ADS_VIDEO;
                playbackListener.get().onStateChanged(adsManager.resolveCueType());
            }
        }
    }

    @Override
    public void rewind() {
        timber.log.Timber.d("rewindCurrentVideo");
        // Needs a current video; it clears the suggestion countdown, restarts the tracker, sets
        // the same video on the controller again and announces VIDEO through updatePlaybackItem,
        // which notifies even when the state has not changed.
        if (playbackController.currentVideo != null) {
            clearSuggestion();

            playbackController.getTracker().restart();
            VideoHelper controller = playbackController;
            controller.setCurrentVideo(controller.currentVideo);
            updatePlaybackItem(PlayerState.VIDEO);
        }
    }

    @Override
    public void setMuted(boolean enabled) {
        VideoHelper controller = playbackController;
        // Only the controller's autoResume flag is touched here.
        controller.autoResume = false;
    }

    @Override
    public Cue getSelectedCue() {
        timber.log.Timber.d("getOptCue");
        return adsManager.firstBlockingCue();
    }

    @Override
    public void dismiss() {
        timber.log.Timber.d("onCompleteCue");
        java8.util.Optional<PlayerListener> listenerOptional = this.playbackListener;
        // The consumer is given this presenter and is applied only when a listener is attached.
        CompleteCueConsumer consumer = new CompleteCueConsumer(this);
        PlayerListener listener = listenerOptional.orElse(null);
        if (listener != null) {
            consumer.accept(listener);
        }
    }

    @Override
    public AdRequestManager getAudioTracks() {
        return eventBus;
    }

    @Override
    public void addCallback(ExtendedControls.ControlCallback callback) {
        timber.log.Timber.d("setSuggestionListener %s", callback);
        suggestionListener = callback;
        // With a new callback, the blurred background loads the widescreen thumbnail or, when that
        // is empty, the plain thumbnail, as long as both the video and the fragment view exist;
        // the suggestions already held by the countdown are shown either way.
        if (callback != null) {
            CODESContentObject object = playbackController.currentVideo;
            View view = ((SuggestionFragmentCallback) callback).fragment.getView();
            int instanceCount = SuggestionFragment.instanceCount;
            if (object != null && view != null) {
                String thumbnailUrl = object.getThumbnailUrl();
                // For example, an empty widescreen URL with a thumbnail URL set loads the
                // thumbnail.
                String imageUrl = !TextUtils.isEmpty(object.getWidescreenThumbnailUrl()) ? object.getWidescreenThumbnailUrl()
                        : thumbnailUrl;
                App.instance.component.getImageLoader().load(imageUrl, (ImageView) view.findViewById(R.id.blurBackground), R.drawable.placeholder);
            }

            ((SuggestionFragmentCallback) suggestionListener).showSuggestions(suggestionsManager.nextEpisode, suggestionsManager.suggestedContent);
        }

        if (suggestionListener != null) {
            NextEpisodeCountdown countdown = suggestionsManager;
            // restart a running countdown for the newly attached listener
            if (countdown.timer != null) {
                (countdown.timer = countdown.new CountdownTicker(countdown.remainingMillis, 1000L)).start();
                return;
            }
        }

        // A null callback cancels the countdown.
        if (suggestionListener == null) {
            suggestionsManager.cancelTimer();
        }
    }

    @Override
    public void prepare() {
        // Clearing the flag first means a later focus gain can resume this new playback.
        wasPausedOnFocusLoss = false;
        requestAudioFocus();

        Video video = playbackController.currentVideo;
        timber.log.Timber.d("startPlayback %s", video);
        // Preparing the URL is asynchronous: PlaybackUrlCallback later posts PlaybackReadyRunnable
        // to the UI thread, which decides between ads and content. Without a video, the content
        // start is posted directly.
        if (video != null) {
            video.prepPlaybackURLWithCompletion(new PlaybackUrlCallback(this, video));
        } else {
            postPlaybackTask();
        }
    }

    @Override
    public int getCueCount() {
        timber.log.Timber.d("getAdsCount");
        // Returns lastCueIndex as stored; getPosition turns the same value into an offset.
        return adsManager.lastCueIndex;
    }

    // Not part of the control interfaces.
    public void clearTitleView() {
        VideoHelper controller = playbackController;
        if (controller.titleBinder != null) {
            controller.titleBinder = null;
        }
    }

    @Override
    public String getTitle() {
        timber.log.Timber.d("getAdsClickUrl");
        // The click URL of the first package of the first blocking cue; it is null when there is
        // no such cue or it has no packages, and the cast expects that package to be an Ad.
        if (adsManager.firstBlockingCue() != null && !adsManager.firstBlockingCue().getPackages().isEmpty()) {
            return ((Ad) adsManager.firstBlockingCue().getPackages().get(0)).getClickUrl();
        }
        return null;
    }

    public final void clearSuggestion() {
        timber.log.Timber.d("clearSuggestion");
        // destroyTimer is used here, not the cancelTimer that pause and stop use.
        suggestionsManager.destroyTimer();
    }

    public void destroySegmentsTimer() {
        timber.log.Timber.Tree tree = timber.log.Timber.asTree();
        tree.d("destroySegmentsTimer");

        if (segmentsTimer != null) {
            tree.d("SegmentsTimer stopped ");
            // shutdown refuses new tasks; under the executor's default policy, a delayed task
            // already scheduled still runs after it.
            segmentsTimer.shutdown();
            segmentsTimer = null;
        }
    }

    public final AudioManager getAudioManager() {
        if (audioManager == null) {
            // The system service comes from the application context, so it is not tied to any
            // activity.
            audioManager = (AudioManager) App.instance.component.context.getSystemService(Context.AUDIO_SERVICE);
        }
        return audioManager;
    }

    public void stop() {
        // Same routing as pause, except that content keeps playing when VideoCueSupport reports
        // that the video supports background playback; releaseSurface calls this once the last
        // surface is gone.
        switch (playbackState.ordinal()) {
            case 2:
            case 3:
            case 4:
            case 5:
                adsManager.pausePlayer();
                break;
            case 6: {
                Video video = playbackController.currentVideo;
                if (video != null && !VideoCueSupport.supportsBackgroundPlayback(video)) {
                    playbackController.pause();
                }
                break;
            }
            case 7:
                suggestionsManager.cancelTimer();
                break;
            default:
                break;
        }
    }

    public void handleIntentAction(String action) {
        timber.log.Timber.d("handleIntentAction %s", action);
        // Each play, pause and seek action refreshes the bound service's notification; the stop
        // action behaves like the home button, and unknown actions are ignored.
        switch (action) {
            case "com.prinorix.playback.fast_forward": {
                playbackController.seekForward(PlayerSettings.seekStep);
                PlaybackService service = serviceOptional.orElse(null);
                if (service != null) {
                    ((PlaybackServiceImpl) service).refreshNotification();
                }
                break;
            }
            case "com.prinorix.playback.play": {
                // Marks the play action, makes sure a player exists, and then takes audio focus
                // before the notification is refreshed.
                playbackController.onActionPlay();
                playbackController.ensurePlayer();
                requestAudioFocus();
                PlaybackService service = serviceOptional.orElse(null);
                if (service != null) {
                    ((PlaybackServiceImpl) service).refreshNotification();
                }
                break;
            }
            case "com.prinorix.playback.stop":
                onHomePressed();
                break;
            case "com.prinorix.playback.pause": {
                playbackController.onActionPause();
                playbackController.pause();
                PlaybackService service = serviceOptional.orElse(null);
                if (service != null) {
                    ((PlaybackServiceImpl) service).refreshNotification();
                }
                break;
            }
            case "com.prinorix.playback.fast_backward": {
                // Backward seeking reuses the forward seek with the step negated.
                playbackController.seekForward(-PlayerSettings.seekStep);
                PlaybackService service = serviceOptional.orElse(null);
                if (service != null) {
                    ((PlaybackServiceImpl) service).refreshNotification();
                }
                break;
            }
            default:
                break;
        }
    }

    public void scheduleSegmentsTimer() {
        // Any earlier timer is shut down first, so only the newest schedule remains.
        destroySegmentsTimer();

        LiveData data = playbackController.playlistManager;
        long now = ViewUtils.now();
        // The segment list comes from the playlist's current holder through ContentListMapper; a
        // null holder or mapping leaves the list null.
        java8.util.Optional segmentsOptional = java8.util.Optional.ofNullable((SegmentFinder.SegmentHolder) data.getValue()).map(ContentListMapper.INSTANCE);
        CODESContentObject nextSegment = null;
        List list = (List) segmentsOptional.orElse(null);

        // first segment that has not started yet
        if (list != null && !list.isEmpty()) {
            for (Object item : list) {
                CODESContentObject segment = (CODESContentObject) item;
                // Start times that fail to parse become 0 and are never picked. For example, with
                // now at 1000 and starts of 500, 1800 and 2500, the 1800 segment is chosen.
                if (now < ViewUtils.parseLong(segment.getSegmentStartTime(), 0L)) {
                    nextSegment = segment;
                    break;
                }
            }
        }

        // The chosen segment passes through SegmentStartMapper, is dropped by NonZeroPredicate
        // when that yields zero, and RemainingTimeMapper then produces the value used as the
        // delay.
        java8.util.Optional delayOptional = java8.util.Optional.ofNullable(nextSegment)
                .map(SegmentStartMapper.INSTANCE)
                .filter(NonZeroPredicate.INSTANCE)
                .map(RemainingTimeMapper.INSTANCE);
        PlayerRefreshTask refreshTask = new PlayerRefreshTask(this);
        Object delay = delayOptional.orElse(null);
        // When the chain yields a value, PlayerInitTask runs on the executor after that many
        // milliseconds; when there is no upcoming segment or the value was filtered out,
        // PlayerRefreshTask runs at once on the calling thread.
        if (delay != null) {
            Long delayMillis = (Long) delay;
            (segmentsTimer = new ScheduledThreadPoolExecutor(1)).schedule(new PlayerInitTask(this), delayMillis.longValue(), TimeUnit.MILLISECONDS);
        } else {
            refreshTask.run();
        }
    }

    public final boolean isCurrentVideoReady() {
        // False when there is no current video.
        return (Boolean) java8.util.Optional.ofNullable(playbackController.currentVideo).map(VideoReadyFunction.instance).orElse(Boolean.FALSE);
    }

    public final void loadVideoSegments() {
        timber.log.Timber.d("loadVideoSegments");
        AppComponents component = App.instance.component;
        if (component != null) {
            ApiCallbacks api = component.router;
            if (api != null) {
                // Needs a current video, since its id is read unconditionally; setCurrentVideo
                // calls this only for non-null linear videos.
                Video video = playbackController.currentVideo;
                ContentLoadCallback callback = new ContentLoadCallback(this);
                ContentRequestService apiImpl = (ContentRequestService) api;
                RequestSpec spec = apiImpl.requestFactory.createSpec("get_video_segments");
                ApiRequest request = apiImpl.requestExecutor.newRequest(spec);
                String id = video.getId();
                // String.valueOf turns a null id into the text "null", whereas the optional parent
                // and channel ids below are added only when non-null.
                request.params.put("id", String.valueOf(id));
                String parentId = video.getParentId();
                if (parentId != null) {
                    request.addParam("parent_id", parentId);
                }
                String linearChannelId = video.getLinearChannelId();
                if (linearChannelId != null) {
                    request.addParam("linear_channel_id", linearChannelId);
                }
                // ContentLoadCallback, built with this presenter, receives the response.
                apiImpl.dispatchRequest("get_video_segments", request, new ApiResponseCallback<>(callback, request.spec));
            }
        }
    }

    public void onCompleted() {
        timber.log.Timber.d("onCompleted");
        ExtendedControls.ControlCallback callback = suggestionListener;
        // With a suggestion screen attached, its host finishes playback, and nothing happens if it
        // has no host; otherwise the listener is released.
        if (callback != null) {
            Object host = ((SuggestionFragmentCallback) callback).fragment.host.orElse(null);
            if (host != null) {
                ((PlaybackHost) host).finishPlayback();
            }
        } else {
            PlayerListener listener = playbackListener.orElse(null);
            if (listener != null) {
                listener.onRelease();
            }
        }
    }

    public void onHomePressed() {
        timber.log.Timber.d("onHomePressed");
        java8.util.Optional<PlayerListener> listenerOptional = this.playbackListener;
        // A single shared consumer instance is applied to the listener, if one is attached.
        HomePressedConsumer consumer = HomePressedConsumer.instance;
        PlayerListener listener = listenerOptional.orElse(null);
        if (listener != null) {
            consumer.accept(listener);
        }
    }

    public void updateLoadingScreen(boolean visible) {
        timber.log.Timber.d("onUpdateLoadingScreen");
        CueControls.CueListener listener = this.adsUiListener;
        if (listener != null) {
            ((AdsFragmentListener) listener).fragment.loadingRing.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void updateAdsCounter(int remaining) {
        CueControls.CueListener listener = this.adsUiListener;
        if (listener != null) {
            TextView counterView = ((AdsFragmentListener) listener).fragment.timeTextView;
            if (counterView != null) {
                // The count is shown as plain text; nothing happens without an ad listener or
                // counter view.
                counterView.setText(String.valueOf(remaining));
            }
        }
    }

    @Override
    public void reset() {
        timber.log.Timber.d("saveStates");
        // Delegates to the controller; tryOpenSuggestions saves the same way before asking for
        // suggestions.
        playbackController.saveStates();
    }

    public void onUpdatedVideoState(boolean loading) {
        timber.log.Timber.d("onUpdatedVideoState %s", loading);
        java8.util.Optional<PlaybackService> services = serviceOptional;
        // The bound service receives the start consumer first, then the listener receives the
        // loading flag; either step is skipped when its target is absent.
        PlayerStartConsumer startConsumer = PlayerStartConsumer.instance;
        PlaybackService service = services.orElse(null);
        if (service != null) {
            startConsumer.accept(service);
        }
        java8.util.Optional<PlayerListener> listenerOptional = this.playbackListener;
        BooleanPlayerConsumer stateConsumer = new BooleanPlayerConsumer(loading);
        PlayerListener listener = listenerOptional.orElse(null);
        if (listener != null) {
            stateConsumer.accept(listener);
        }
    }

    @Override
    public void play() {
        timber.log.Timber.Tree tree = timber.log.Timber.asTree();
        tree.d("startTimer");
        AdsCueManager manager = this.adsManager;
        // Each cue type starts its own countdown; resolveCueType is called again for each
        // comparison.
        if (PlayerState.ADS_STATIC == manager.resolveCueType()) {
            StaticAdCountdown countdown = manager.staticTimer;
            // A static ad shows for its package's duration, given in seconds.
            StaticPackage shown = ((AdStatic) manager.firstBlockingCue().getPackages().get(0)).getFirstPackage();
            // The duration is in seconds as text: "7.5" gives 7500 ms, and an unparseable value
            // gives 0.
            countdown.durationMillis = (long) (ViewUtils.parseFloat(shown.getDuration(), 0f) * 1000L);
            // A positive remaining time replaces the full duration, so a static ad started again
            // continues where it stopped, ticking every 250 ms.
            long remaining = countdown.getRemaining();
            if (remaining > 0L) {
                countdown.durationMillis = remaining;
            }
            (countdown.timer = countdown.new Timer(countdown.durationMillis, 250L)).start();
        } else if (PlayerState.ADS_OP_VIDEO == manager.resolveCueType()) {
            PollCountdown countdown = manager.pollTimer;
            // The poll countdown is fixed at 11000 ms, ticking every 250 ms.
            countdown.durationMillis = TimeUnit.SECONDS.toMillis(11L);
            (countdown.timer = countdown.new Timer(countdown.durationMillis, 250L)).start();
        } else if (PlayerState.ADS_VAST == manager.resolveCueType() || PlayerState.ADS_VIDEO == manager.resolveCueType()) {
            AdPlayer videoHelper = manager.adsPlayer;
            tree.d("Timer start already started - %s", videoHelper.timerStarted);
            // The timerStarted flag keeps a second call from starting a second timer thread for
            // the same ad.
            if (!videoHelper.timerStarted) {
                new Thread(videoHelper.timerTask).start();
            }
        }
        ((PlaybackPresenter) manager.adsHost).updateLoadingScreen(false);
    }

    /**
     * Without the required permissions the call does nothing; otherwise it resets the ad timers
     * and starts the video like playNextVideo, but without marking it as a post-video redirect.
     */
    public void openByJump(Video video) {
        timber.log.Timber.d("openByJump %s", video);
        if (!App.instance.component.getSettings().hasRequiredPermissions(video)) {
            return;
        }
        adsManager.resetTimers();
        setCurrentVideo(video);
        clearSuggestion();
        adsLoaded = false;
        playbackController.setPlaybackCompleted(false);
        prepare();
    }

    @Override
    public Video getVideo() {
        return playbackController.currentVideo;
    }

    public final void postPlaybackTask() {
        // Posting to the main handler runs PresenterTask after the current call returns; after
        // destroy the handler is null and nothing is posted.
        wasPausedOnFocusLoss = false;
        Handler handler = this.handler;
        if (handler != null) {
            handler.post(new PresenterTask(this));
        }
    }

    @Override
    public void clear() {
        timber.log.Timber.d("clear");
        clearSuggestion();
    }

    @Override
    public void releaseSurface() {
        timber.log.Timber.Tree tree = timber.log.Timber.asTree();
        // The count is decremented before it is compared: after two binds, one release leaves 1
        // and playback continues, and the next leaves 0 and stops it; extra releases go negative
        // and still stop.
        tree.d("unbind %s", --bindCount);
        tree.d("checkBounds: %s", bindCount);
        if (bindCount <= 0) {
            stop();
        }
    }

    public void playNextVideo(Video video, boolean allowUnauthorizedVideoPlayback) {
        timber.log.Timber.d("playNextVideo %s %s", video, allowUnauthorizedVideoPlayback);
        // The video becomes current before the permission check, so a refused video still replaces
        // the previous one.
        setCurrentVideo(video);

        // With unauthorized playback allowed, free-to-play counters are reset and the permission
        // check is skipped.
        if (allowUnauthorizedVideoPlayback) {
            FreeToPlaySession.INSTANCE.resetPlayCounters();
        } else if (!App.instance.component.getSettings().hasRequiredPermissions(video)) {
            ExtendedControls.ControlCallback callback = suggestionListener;
            if (callback != null) {
                Object host = ((SuggestionFragmentCallback) callback).fragment.host.orElse(null);
                if (host != null) {
                    ((PlaybackHost) host).finishPlayback();
                }
            }
            return;
        }

        // The redirect flag is set only on this path, not on openByJump or suggestion picks.
        video.setIsPostVideoRedirect(Boolean.TRUE);
        clearSuggestion();
        adsLoaded = false;
        playbackController.setPlaybackCompleted(false);
        prepare();
    }

    @Override
    public void destroy() {
        // The last item is saved as its type plus JSON unless it is a video using the showcase
        // player; the data store is cleared further down, so this must come first.
        Object item = App.instance.component.getDataStore().getPlaybackItemOnce().orElse(null);
        if (item != null) {
            CODESContentObject object = (CODESContentObject) item;
            if (!(object instanceof Video) || !((Video) object).isUsingShowcasePlayer()) {
                PreferencesHelper.setLastPlaybackItemType(object.getType());
                PreferencesHelper.setLastPlaybackItem(Entities.toJson(object));
            }
        }

        destroySegmentsTimer();

        VideoHelper controller = playbackController;
        timber.log.Timber.Tree tree = timber.log.Timber.asTree();
        tree.d(" destroy");
        // Only a controller that is not embedded owns the local routing listener, so only that one
        // clears it.
        if (!controller.isEmbedded) {
            Router.setLocalRoutingListener(null);
        }
        // The controller is removed from app observers and preference listeners so it receives no
        // callbacks after the session ends.
        App.instance.observers.remove(controller);
        tree.d("onUIStop");
        ((FirebaseTracker) App.instance.component.getDiscovery()).trackSessionEnd();
        PreferencesHelper.getPreferences().unregisterOnSharedPreferenceChangeListener(controller);
        // A 360 video's sensors are let go with the session, whatever state it ends in.
        if (controller.orientationListener.sensorManager != null) {
            controller.orientationListener.sensorManager.unregisterListener(controller.orientationListener);
        }
        tree.d("releasePlayer");
        com.google.android.exoplayer2.ExoPlayer player = controller.exoPlayer;
        if (player != null) {
            // Progress is read from the player before release; after release, exoPlayer is null
            // and this data is gone.
            WatchProgressCache.recordWatchProgress(controller.currentVideo, player.getContentPosition());
            controller.saveProgress(!controller.videoCompleted);
            if (controller.titleBinder != null) {
                controller.titleBinder = null;
            }
            controller.playWhenReady = controller.exoPlayer.getPlayWhenReady();
            controller.windowIndex = controller.exoPlayer.getCurrentMediaItemIndex();
            // Reset to a sentinel first; the current position replaces it only when the timeline
            // is non-empty and its window is seekable.
            controller.resumePosition = -9223372036854775807L;
            com.google.android.exoplayer2.Timeline timeline = controller.exoPlayer.getCurrentTimeline();
            if (!timeline.isEmpty() && timeline.getWindow(controller.windowIndex, controller.timelineWindow).isSeekable) {
                controller.resumePosition = controller.exoPlayer.getCurrentPosition();
            }
            // The PAL nonce manager hears of the playback end only when PAL is enabled and a
            // manager exists.
            if (AppConstants.isPalEnabled()) {
                NonceManager nonceManager = ((AdNonceManager) App.instance.component.getAdNonceProvider()).nonceManager;
                if (nonceManager != null) {
                    nonceManager.sendPlaybackEnd();
                }
            }
            controller.exoPlayer.release();
            controller.exoPlayer = null;
            controller.trackSelector = null;
            controller.mediaSource = null;
            CollectorState pritenixTracker = (CollectorState) App.instance.component.getPritenixManager();
            tree.i("onDestroy");
            // When the analytics collector holds a player, its session metadata is replaced with
            // an empty map before its player data is cleared and released.
            if (pritenixTracker.player != null) {
                DZEventCollector.setPlayerSessionCustomMetadata(new ConcurrentHashMap<>());
                pritenixTracker.player.clearPlayerData();
                pritenixTracker.player.releasePlayer();
            }
        }
        PlayerView view = controller.playerView;
        if (view != null) {
            view.release();
        }
        // The controller drops its callback, media session and activity references so they are not
        // held after the session.
        controller.callback = null;
        controller.mediaSession = null;
        controller.currentActivity = null;

        App.instance.component.getDataStore().setPlaybackItem(null);
        clearSuggestion();

        // The ad player is cast to VastAdsVideoHelper here, so this session expects that ad player
        // type.
        VastAdsVideoHelper videoHelper = (VastAdsVideoHelper) adsManager.adsPlayer;
        videoHelper.releasePlayer();
        videoHelper.prepared = false;
        videoHelper.adsLoader = null;
        if (videoHelper.imaAdsManager != null) {
            videoHelper.imaAdsManager = null;
        }
        videoHelper.prepared = false;

        suggestionListener = null;
        // The same empty Optional is later stored into serviceOptional, so both fields end up
        // empty.
        java8.util.Optional empty = playbackListener = java8.util.Optional.<PlayerListener>empty();
        // Focus is abandoned with this presenter, matching the listener used in requestAudioFocus.
        getAudioManager().abandonAudioFocus(this);
        Handler handler = this.handler;
        if (handler != null) {
            // Pending PresenterTask posts are removed; nulling the handler then makes
            // postPlaybackTask a no-op.
            handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        serviceOptional = empty;
    }

    @Override
    public void bindPlayerView(PlayerView view) {
        timber.log.Timber.Tree tree = timber.log.Timber.asTree();
        tree.d("setUpPlayerView");
        VideoHelper controller = playbackController;
        int sizeFormat = this.videoSizeFormat;
        tree.d("setUpPlayerView");
        PlayerView current = controller.playerView;
        // Binding the view already held does nothing; otherwise the player moves from the old view
        // to the new one together with the current video.
        if (view != current) {
            com.google.android.exoplayer2.ExoPlayer player = controller.exoPlayer;
            Activity activity = null;
            if (current != view) {
                if (current != null) {
                    current.setPlayerAndVideo(null, null);
                }
                if (view != null) {
                    view.setPlayerAndVideo(player, controller.currentVideo);
                }
            }
            tree.d("initPlayerView");
            if (view != null) {
                controller.playerView = view;
                // walk the context chain up to the hosting activity
                for (Context context = view.getContext(); context instanceof ContextWrapper; context = ((ContextWrapper) context)
                        .getBaseContext()) {
                    if (context instanceof Activity) {
                        activity = (Activity) context;
                        break;
                    }
                }
                controller.currentActivity = activity;
                controller.playerView.requestFocus();
                controller.playerView.setControlsListener(controller);
                controller.playerView.setHomeActionListener(controller);
                PlayerView playerView = controller.playerView;
                if (playerView != null) {
                    playerView.setPlayerTimelineListener(controller);
                }
                // The size format stored by setSpeed is applied to every newly bound view.
                controller.playerView.setVideoSizeFormat(sizeFormat);
                // A video that waited for a view opens in it.
                controller.openVideo();
            }
        }
    }

    public void requestAudioFocus() {
        // Requests lasting focus on the music stream; the result is only logged, and playback does
        // not wait for it.
        int result = getAudioManager().requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        timber.log.Timber.d("requestAudioFocus %s", result);
    }

    @Override
    public void attachView(View view) {
        timber.log.Timber.d("openAdsVideo");
        VideoHelper controller = playbackController;
        Video video = controller.currentVideo;
        if (video != null) {
            // The tracker marks an ad break for the current video before the ad opens.
            controller.getTracker().markAdBreak(video);
        }

        AdsCueManager manager = this.adsManager;
        manager.firstBlockingCue();
        if (manager.firstBlockingCue() != null) {
            // Timer listener and view are wired only when a blocking cue exists; the view is
            // attached only when it is an ExoPlayer UI PlayerView.
            manager.adsPlayer.timerListener = java8.util.Optional.ofNullable(manager.adTimerListener);
            if (view instanceof com.google.android.exoplayer2.ui.PlayerView) {
                manager.adsPlayer.setPlayerView(view);
            }
            AdRequestManager requestManager = manager.playerSession;
            CompanionAd companionAd = null;
            // The current VAST is cleared first, so a cue without a usable VAST leaves none set.
            requestManager.setCurrentVast(null);

            if (manager.firstBlockingCue().isVAST()) {
                AdPlayer helper = manager.adsPlayer;
                Cue cue = manager.firstBlockingCue();
                VastAdsVideoHelper vastHelper = (VastAdsVideoHelper) helper;
                vastHelper.imaStarted = false;

                // The branch needs a first VAST entry with a parsed ad; otherwise it falls to the
                // dismiss path below.
                if (cue != null && cue.getVastAds() != null && cue.getVastAds().size() > 0
                        && cue.getVastAds().get(0) != null && ((VAST) cue.getVastAds().get(0)).mParsedAd != null) {
                    vastHelper.eventBus.setCurrentVast((VAST) cue.getVastAds().get(0));
                    VAST vast = vastHelper.eventBus.getCurrentVast();
                    if (vast != null) {
                        ArrayList<String> impressionUrls = vast.mImpressionURLs;
                        if (impressionUrls != null && impressionUrls.size() > 0) {
                            // Impression, start and creative-view URLs are each sent only when
                            // their list is non-empty.
                            vastHelper.eventBus.sendTrackingUrls(vast.mImpressionURLs, "Impression");
                        }
                        ArrayList<String> startUrls = vast.mStartURLs;
                        if (startUrls != null && startUrls.size() > 0) {
                            vastHelper.eventBus.sendTrackingUrls(vast.mStartURLs, "Start");
                        }
                        ArrayList<String> creativeViewUrls = vast.mCreativeViewURLs;
                        if (creativeViewUrls != null && creativeViewUrls.size() > 0) {
                            vastHelper.eventBus.sendTrackingUrls(vast.mCreativeViewURLs, "Creative View");
                        }
                        Ad parsedAd = vast.mParsedAd;
                        if (parsedAd != null) {
                            // The duration is whole seconds: "30" gives 30000 ms, and a negative
                            // value is clamped to 0; text that is not a whole number throws
                            // NumberFormatException.
                            long durationMillis = Long.parseLong(parsedAd.getDuration()) * 1000L;
                            long duration = durationMillis < 0L ? 0L : durationMillis;
                            vastHelper.getTracker().trackAd(vast.mPosition, duration);
                        }
                    }

                    // IMA ads hide the ad controls; other ads prepare a companion ad when one is
                    // found, and play the media URL directly.
                    if (vastHelper.isImaAd((VAST) cue.getVastAds().get(0))) {
                        vastHelper.imaStarted = true;
                        String vastConfigUrl = ((VAST) cue.getVastAds().get(0)).mVastConfigUrl;
                        AppConstants.vastMode.intValue();
                        Object listener = vastHelper.timerListener.orElse(null);
                        if (listener != null) {
                            CueControls.CueListener uiListener = adsUiListener;
                            if (uiListener != null) {
                                BaseAdFragment fragment = ((AdsFragmentListener) uiListener).fragment;
                                fragment.controlsVisible = false;
                                fragment.onAdVisibilityChanged(false);
                            }
                        }
                        if (vastHelper.imaAdsManager != null) {
                            vastHelper.playerView.getOverlayFrameLayout();
                        }
                    } else {
                        VAST firstVast = (VAST) cue.getVastAds().get(0);
                        if (vastHelper.companionEnabled) {
                            // When companions are enabled, any companion that passes
                            // CompanionAdFilter is taken; findAny does not promise which one when
                            // several pass.
                            Stream stream = java8.util.stream.StreamSupport.stream(firstVast.companionAds);
                            CompanionAdFilter filter = CompanionAdFilter.instance;
                            companionAd = (CompanionAd) ((Stream) ((Stream) stream).filter(filter)).findAny().orElse(null);
                        }
                        if (companionAd != null) {
                            // A companion is prepared only when a renderer exists and the ad
                            // view's parent is a ViewGroup.
                            if (vastHelper.companionRenderer != null && vastHelper.playerView.getParent() != null
                                    && vastHelper.playerView.getParent() instanceof ViewGroup) {
                                CompanionAdRenderer renderer = vastHelper.companionRenderer;
                                ViewGroup parent = (ViewGroup) vastHelper.playerView.getParent();
                                ((AdTracker) App.instance.component.getAdjustTracker()).prepareCompanion();
                            }
                        }
                        vastHelper.openUrl(((VAST) cue.getVastAds().get(0)).mParsedAd.getUrl());
                    }
                } else {
                    // Without a usable VAST the cue is dismissed, but only when a timer listener
                    // was wired.
                    Object listener = vastHelper.timerListener.orElse(null);
                    if (listener != null) {
                        dismiss();
                    }
                }
            } else {
                // A non-VAST cue is expected to hold an Ad whose first package is a VideoPackage,
                // and that package's URL is opened.
                VideoPackage firstPackage = (VideoPackage) ((Ad) manager.firstBlockingCue().getPackages().get(0)).getFirstPackage();
                manager.adsPlayer.openUrl(firstPackage.getUrl());
            }
        }
    }

    public final void tryOpenSuggestions() {
        timber.log.Timber.Tree tree = timber.log.Timber.asTree();
        tree.d("tryOpenSuggestions");

        Video video = playbackController.currentVideo;
        // Clearing the flag here keeps a later focus gain from acting on a pause before the video
        // ended.
        wasPausedOnFocusLoss = false;

        // Videos whose URL is not http or https, associations, global-search videos and showcase
        // mode all release the listener instead of showing suggestions.
        if (video != null && (!URLUtil.isNetworkUrl(video.getPlaybackUrl()) || video.isAssociation()
                || video.isFromGlobalTVSearch()
                || App.instance.component.showcasePlaybackManager().getPlaybackMode() == ShowcasePlaybackManager.PlaybackMode.SHOWCASES)) {
            PlayerListener listener = playbackListener.orElse(null);
            if (listener != null) {
                listener.onRelease();
            }
            return;
        }
        // Saved before the config check, so progress is kept even when suggestions are disabled.
        playbackController.saveStates();

        if ((Boolean) ConfigLoader.observeSettings().map(ThemeConfig::isDisableFinishViewSuggestions).orElse(Boolean.FALSE)) {
            PlayerListener listener = playbackListener.orElse(null);
            if (listener != null) {
                listener.onRelease();
            }
            return;
        }

        PlayerState currentState = playbackState;
        PlayerState suggestionsState = PlayerState.SUGGESTIONS;
        // The first call reports the finished view and asks for suggestions through
        // SuggestionsCallback, then returns without changing state; once suggestedContent is
        // filled, a later call switches to SUGGESTIONS.
        if (currentState != suggestionsState && suggestionsManager.suggestedContent == null) {
            VideoHelper controller = playbackController;
            Video usedVideo = controller.currentVideo;
            String sessionId = controller.drmSessionFactory.streamType;
            String profileId = controller.videoCodec;
            tree.d("getLastAccessedSec %s", controller.watchedSeconds);
            int lastAccessed = controller.watchedSeconds;
            VideoHelper positionController = playbackController;
            positionController.updateLastPosition();
            int lastPosition = positionController.lastTrackIndexA;
            VideoHelper durationController = playbackController;
            tree.d("getLastDurationSec %s", durationController.lastTrackIndexB);
            int lastDuration = durationController.lastTrackIndexB;

            NextEpisodeCountdown countdown = suggestionsManager;
            if (usedVideo != null) {
                countdown.currentVideo = usedVideo;
                FreeToPlaySession session = FreeToPlaySession.INSTANCE;
                // Free seconds are copied to the countdown only when positive.
                if (session != null && session.getRemainingSeconds(usedVideo) > 0) {
                    countdown.freeSeconds = FreeToPlaySession.INSTANCE.getRemainingSeconds(countdown.currentVideo);
                }
                // The video's full duration, cast to int, is recorded as watched seconds.
                FreeToPlaySession.INSTANCE.recordWatchedSeconds((int) usedVideo.getDuration());
                AppComponents component = App.instance.component;
                if (component != null) {
                    ApiCallbacks api = component.router;
                    // The request is sent only when the router is present and has a request
                    // factory; watch time is tracked either way.
                    if (api != null && ((ContentRequestService) api).hasRequestFactory()) {
                        ApiCallbacks suggestionsApi = App.instance.component.router;
                        SuggestionsCallback callback = new SuggestionsCallback(countdown);
                        ((ContentRequestService) suggestionsApi).finishVideoView(usedVideo, sessionId, profileId, lastAccessed, lastPosition, callback);
                    }
                }
            }

            ((FirebaseTracker) App.instance.component.getDiscovery()).trackWatchTime(lastAccessed, lastDuration);
            return;
        }

        playbackState = suggestionsState;
        PlayerListener listener = playbackListener.orElse(null);
        if (listener != null) {
            listener.onStateChanged(suggestionsState);
        }
    }

    // Not part of the control interfaces.
    public void bind() {
        // Pairs with releaseSurface; each attached surface should call this once.
        timber.log.Timber.d("bind %s", ++bindCount);
    }

    public final boolean tryUpdatePlaybackItem(PlayerState newItem) {
        timber.log.Timber.d("tryUpdatePlaybackItem currentItem %s new item %s", playbackState, newItem);

        // Returns true only when the state changed and a listener was told; a changed state
        // without a listener is still stored but returns false.
        if (playbackState != newItem) {
            playbackState = newItem;

            if (playbackListener.isPresent()) {
                playbackListener.get().onStateChanged(playbackState);
                return true;
            }
        }

        return false;
    }

    @Override
    public PlayerState getTrackSelector() {
        timber.log.Timber.d("getCurrentPlaybackItem %s", playbackState);
        return playbackState;
    }

    public final void updatePlaybackItem(PlayerState newItem) {
        timber.log.Timber.d("updatePlaybackItem currentItem %s new item %s", playbackState, newItem);

        // Unlike tryUpdatePlaybackItem, this notifies even when the state is the same.
        playbackState = newItem;
        java8.util.Optional<PlayerListener> listenerOptional = this.playbackListener;
        PlayerStateConsumer consumer = new PlayerStateConsumer(this);
        PlayerListener listener = listenerOptional.orElse(null);
        if (listener != null) {
            consumer.accept(listener);
        }
    }

    @Override
    public SegmentFinder getPlaybackInfo() {
        return playbackController.playlistManager;
    }

    @Override
    public void setCueListener(CueControls.CueListener listener) {
        timber.log.Timber.d("setOnAdsUiListener %s", listener);
        // A null listener is stored as is; the ad-screen paths check for null first.
        this.adsUiListener = listener;
    }

    @Override
    public Cue getCurrentCue() {
        timber.log.Timber.d("getCurrentSyncCue");
        return adsManager.firstBlockingCue();
    }

    @Override
    public void setThumbnail(Uri uri) {
        timber.log.Timber.d("runLocalCue");
        // The URI goes straight to the router; nothing else here changes.
        Router.routeUri(uri);
    }

    @Override
    public void hideControls() {
        timber.log.Timber.d("pauseAds");
        adsManager.pausePlayer();
    }

    @Override
    public void setPlaybackListener(PlayerListener listener) {
        timber.log.Timber.d("setPlaybackListener %s", listener);
        playbackListener = java8.util.Optional.ofNullable(listener);
    }

    @Override
    public int getPosition() {
        int index = 0;
        timber.log.Timber.d("getAdsIndex");
        AdsCueManager manager = this.adsManager;
        // When shouldOfferTruex holds for the cues, the last index is one lower: with 3 cues it is
        // 1 instead of 2.
        int lastIndex = manager.shouldOfferTruex(manager.cues) ? manager.cues.size() - 2 : manager.cues.size() - 1;
        if (!manager.cues.isEmpty()) {
            int count = manager.lastCueIndex;
            if (count != 0) {
                // For example, with 3 cues, no offer and a lastCueIndex of 5, the result is 5
                // minus 2, which is 3; empty cues or a lastCueIndex of 0 give 0.
                index = count - lastIndex;
            }
        }
        return index;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        timber.log.Timber.d("onAudioFocusChange %s", focusChange);
        // Focus-loss codes are negative, so any value of zero or less counts as a loss.
        if (focusChange <= 0) {
            // focus lost: pause and remember whether playback was already paused
            if ((Boolean) java8.util.Optional.ofNullable(playbackController.currentVideo).map(LinearVideoFunction.instance).orElse(Boolean.FALSE)) {
                // The pause action is marked only when isCurrentVideoReady is false, mirroring the
                // gain path below.
                if (!isCurrentVideoReady()) {
                    playbackController.onActionPause();
                }
                wasPausedOnFocusLoss = !playbackController.isPlaying();
                playbackController.pause();
            }
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            VideoHelper controller = playbackController;
            // Resuming needs a current video that is prepared and not playing, the config's
            // auto-resume flag, and no pause before the loss; for example, a video the user paused
            // before a call stays paused.
            if (controller != null && controller.currentVideo != null && !isPlaying() && playbackController.isPrepared()) {
                Integer adsMode = AppConstants.adsMode;
                if ((Boolean) ConfigLoader.serviceStream().map(RemoteConfig::isAutoResumeAfterPhoneCall).orElse(Boolean.FALSE)
                        && !wasPausedOnFocusLoss) {
                    if (!isCurrentVideoReady()) {
                        playbackController.onActionPlay();
                    }
                    playbackController.resume();
                }
            }
        }
    }

    @Override
    public void setProgress(int index) {
        timber.log.Timber.d("openSuggestedItem %s", index);
        CODESContentObject[] suggestedContent = suggestionsManager.suggestedContent;
        CODESContentObject itemObject;
        // A null list or an index outside it gives null, which then takes the routing path below.
        if (suggestedContent != null && index >= 0 && index < suggestedContent.length) {
            itemObject = suggestedContent[index];
        } else {
            itemObject = null;
        }

        // A picked video plays in this session; anything else, including null, ends playback and
        // is handed to the router.
        if (itemObject instanceof Video) {
            clearSuggestion();
            setCurrentVideo((Video) itemObject);
            adsLoaded = false;
            playbackController.setPlaybackCompleted(false);
            prepare();
        } else {
            onCompleted();
            Router.routeObject(itemObject);
        }
    }

    @Override
    public void setTitleView(TextView textView) {
        VideoHelper controller = playbackController;
        Video video = controller.currentVideo;
        if (video != null) {
            String playbackUrl = video.getPlaybackUrl();
            com.google.android.exoplayer2.ExoPlayer player = controller.exoPlayer;
            // A binder is made only when both a video and a player exist; clearTitleView drops it.
            if (player != null) {
                controller.titleBinder = new TitleBinder(player, textView, playbackUrl);
            }
        }
    }

    // Not part of the control interfaces.
    public void stopTimer() {
        timber.log.Timber.d("stopTimer");
        adsManager.resetTimers();
    }

    // Not part of the control interfaces.
    public void setCurrentVideo(Video video) {
        timber.log.Timber.Tree tree = timber.log.Timber.asTree();
        tree.d("setCurrentVideo %s", video);
        adsLoaded = false;

        // The running video is paused before the controller receives the new one.
        if (isPlaying()) {
            playbackController.pause();
        }
        playbackController.setCurrentVideo(video);

        // The content-update reason makes PlaybackReadyRunnable restart the tracker for this
        // video.
        FreeToPlaySession.INSTANCE.updateReason = UpdateType.CONTENT_UPDATE;
        FreeToPlaySession session = FreeToPlaySession.INSTANCE;
        session.countdownEnabled = true;

        PlaybackService service = serviceOptional.orElse(null);
        if (service != null) {
            ((PlaybackServiceImpl) service).refreshNotification();
        }

        if (video != null) {
            DrmInitData currentSettings = this.drmSettings;
            // Request properties carry over from drmSettings and are null while it is unset.
            String[] requestProperties = currentSettings != null ? currentSettings.requestProperties : null;
            VideoHelper controller = playbackController;
            DrmInitData settings = new DrmInitData(video.getDRMLicense(), video.getDRMLicenseUrl(), requestProperties);
            String playbackUrl = video.getPlaybackUrl();
            com.google.android.exoplayer2.ExoPlayer player = controller.exoPlayer;
            if (player != null) {
                // The old player is stopped before the DRM session is rebuilt for the new video.
                player.stop();
            }
            DrmSessionFactory drmHelper = controller.drmSessionFactory;
            // A DRM session manager is built only when the license yields a scheme UUID; on
            // UnsupportedDrmException it is only logged and sourceFactory keeps its earlier value.
            if (settings.schemeUuid != null) {
                tree.d("DRM: video url: %s", playbackUrl);
                tree.d("DRM: licence uuid: %s", settings.schemeUuid.toString());
                tree.d("DRM: licence url: %s", settings.licenseUrl);
                tree.d("DRM: licence request properties is null: %b", settings.requestProperties == null);
                try {
                    drmHelper.sourceFactory = drmHelper.createDrmSessionManager(settings);
                } catch (UnsupportedDrmException e) {
                    timber.log.Timber.e(e, "DRM Unsupported for file: %s", playbackUrl);
                }
            }
        }

        // Linear videos also request their segments, which needs the non-null video checked here.
        if (video != null && video.checkVideoType("linear")) {
            loadVideoSegments();
        }
    }

    @Override
    public boolean isPlaying() {
        timber.log.Timber.d("isVideoPlaying %s", playbackController.isPlaying());
        return playbackController.isPlaying();
    }

    @Override
    public void setCaption(String event) {
        timber.log.Timber.d("sendEvent %s", event);
        adsManager.sendAdPing(event);
    }

    // Not part of the control interfaces.
    public void openVideo() {
        timber.log.Timber.d("openVideo");
        VideoHelper controller = playbackController;
        Video video = controller.currentVideo;
        // ensurePlayer runs before openVideo so a player exists to open into.
        controller.ensurePlayer();
        controller.openVideo();
        requestAudioFocus();

        if (playbackListener.isPresent() && video != null) {
            playbackListener.get().onVideoChanged(video);
        }

        // With cues, the shared eventBus learns the content started at the current player
        // position.
        if (hasCues) {
            Integer adsMode = AppConstants.adsMode;
            eventBus.onContentStarted(playbackController.getPlayerPosition());
        }
    }

    @Override
    public void selectTrack(String track) {
        // Content and ad players get the same track name so both play the same choice.
        playbackController.selectedTrack = track;
        adsManager.adsPlayer.selectedTrack = track;
    }

    @Override
    public void skipCue() {
        timber.log.Timber.d("playNextVideoByClick");
        Video nextEpisode = suggestionsManager.nextEpisode;
        // Plays the next episode with unauthorized playback allowed, which resets free-to-play
        // counters and skips the permission check; nothing happens without a next episode.
        if (nextEpisode != null) {
            playNextVideo(nextEpisode, true);
        }
    }

    @Override
    public void detachView(View view) {
        timber.log.Timber.d("setAdsPlayerView");
        // Only the ad player receives this view; the content view goes through bindPlayerView.
        adsManager.adsPlayer.setPlayerView(view);
    }

    @Override
    public boolean isLoading() {
        // True only when an ad player is selected and playing.
        PlaybackController player = adsManager.selectPlayer();
        timber.log.Timber.d("onUpdatedVideoState %s", player != null ? player.isPlaying() : false);
        PlaybackController currentPlayer = adsManager.selectPlayer();
        return currentPlayer != null ? currentPlayer.isPlaying() : false;
    }

    /**
     * Whether the ad controls show over the running ad: the ad screen that listens to the cues
     * keeps them unless the ad brings its own (an IMA ad hides them).
     */
    @Override
    public boolean isShowing() {
        CueControls.CueListener listener = this.adsUiListener;
        return listener instanceof AdsFragmentListener && ((AdsFragmentListener) listener).fragment.controlsVisible;
    }

    /**
     * Makes the video the current one of this session; playback starts with prepare.
     */
    @Override
    public void load(Video video) {
        setCurrentVideo(video);
    }

    /**
     * The cue that ran is done: the next cue that holds the content back plays, or the content
     * does.
     */
    @Override
    public void clearCues() {
        timber.log.Timber.d("clearCues");
        // The cue on show is done and leaves the cues that wait.
        if (adsManager.resolveCueType() != null && adsManager.resolveCueType() == playbackState) {
            adsManager.cues.remove(adsManager.firstBlockingCue());
        }
        // After a removal, the next blocking cue's type becomes the state; with two cues queued,
        // ending the first switches to the second's type.
        if (adsManager.firstBlockingCue() == null) {
            postPlaybackTask();
        } else if (adsManager.resolveCueType() != null) {
            updatePlaybackItem(adsManager.resolveCueType());
        }
    }

    @Override
    public void showLoading() {
        PlayerView view = playbackController.playerView;
        if (view != null) {
            view.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        PlayerView view = playbackController.playerView;
        if (view != null) {
            view.hideLoading();
        }
    }

    /**
     * Moves the content one seek step forward.
     */
    @Override
    public void seekForward() {
        playbackController.seekForward(PlayerSettings.seekStep);
    }

    /**
     * The content started or stopped playing: while it plays the playback service stays in the
     * foreground, and its notification follows either way.
     */
    public void setPlaying(boolean playing) {
        PlaybackService service = serviceOptional.orElse(null);
        // Without a bound service, neither branch has anything to update.
        if (service == null) {
            return;
        }
        if (playing) {
            PlayerStartConsumer.instance.accept(service);
        } else {
            ((PlaybackServiceImpl) service).refreshNotification();
        }
    }

    /**
     * The controls' zoom button: the picture switches between fitting and filling the view.
     */
    public void toggleZoom() {
        PlayerView view = playbackController.playerView;
        if (view != null) {
            view.toggleZoom();
        }
    }

    /**
     * Marker type only; each use casts the bound service to PlaybackServiceImpl.
     */
    public interface PlaybackService {}
}
