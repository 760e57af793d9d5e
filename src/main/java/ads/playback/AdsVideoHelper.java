/*
 * Plays a standalone ad URL in its own ExoPlayer and reports progress to the ad session. openUrl
 * picks an HLS or progressive media source from the URL, prepares the player and starts it when
 * auto-play or the foreground state allows; calling it again with the same URL only resumes.
 * onPlayerStateChanged turns ExoPlayer states into the shared playing flag, tracker events and the
 * loading-screen callback, and at the end calls releasePlayer and marks the session done.
 * onPlayerError routes into the same release. Position reads go through the handler created in the
 * constructor.
 */
package ads.playback;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prinorix.app.App;
import com.prinorix.entity.VAST;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;

import app.init.ConfigLogger;
import app.init.StartupLogger;
import app.playback.AdRequestManager;
import app.playback.ConfigLoader;
import app.config.RemoteConfig;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * Plays stand alone ad media (HLS or progressive files) in its own player.
 */
public class AdsVideoHelper extends AdPlayer implements Player.Listener {

	/**
	 * Built in the constructor and not reassigned in this class; openUrl, pause and resume use it
	 * without null checks.
	 */
	@Nullable public ExoPlayer 					player 									= null;
	/**
	 * The view showing the player; setPlayerView swaps it.
	 */
	@Nullable public PlayerView			playerView 							= null;

	/**
	 * Set on buffering and cleared on the next playing report, so onResumed fires once per
	 * buffering stall.
	 */
	public    boolean 				resumePending 					= false;
	public    boolean truexActive                           = false;
	/**
	 * Read from the remote config; when true, the constructor creates truexAdController.
	 */
	public    boolean overlayEnabled = false;

	/**
	 * Created only when the truex flag is on; otherwise it stays null.
	 */
	public    ConfigLogger 	adMonitor 							= null;
	/**
	 * Created only when overlayEnabled is true.
	 */
	public    StartupLogger 		truexAdController 				= null;

	/**
	 * The current remote config values, if any
	 */
	@NonNull public java8.util.Optional<RemoteConfig> configSubject     = ConfigLoader.serviceStream();


	public AdsVideoHelper(@NonNull Context 			context,
						  @NonNull AdRequestManager session) {

		super(session);

		// The handler binds to the looper of the constructing thread, and fetchPosition posts
		// there.
		handler = new Handler();

		// A missing config or flag counts as false.
		boolean truexEnabled = this.configSubject.map(TruexFlagKey.INSTANCE).orElse(Boolean.FALSE);
		overlayEnabled = this.configSubject.map(AdMonitorFlagKey.INSTANCE).orElse(Boolean.FALSE);

		if(truexEnabled) {
			Objects.requireNonNull(App.instance.component);
			adMonitor = new ConfigLogger();
		}
		if(overlayEnabled) {
			Objects.requireNonNull(App.instance.component);
			truexAdController = new StartupLogger();
		}

		// player is still null from its field initializer at this point, so a player is always
		// built here.
		if (player == null) {

			ExoPlayer.Builder builder 	= new ExoPlayer.Builder(context);
			// Adaptive track selection switches between renditions as the measured bandwidth
			// changes.
			DefaultTrackSelector select 	= new DefaultTrackSelector(context, new AdaptiveTrackSelection.Factory());

			builder.setTrackSelector(select);

			ExoPlayer exoPlayer = builder.build();
			player = exoPlayer;
			// Registered so that state changes and errors reach onPlayerStateChanged and
			// onPlayerError.
			exoPlayer.addListener(this);
		}

	}


	// region :: INTERFACE
	@Override
	public long getPosition() {
		try {
			// Blocks until the posted task completes the future, and errors are logged and give 0;
			// called on the handler's own thread, it would wait on a task that cannot run until
			// this call returns.
			return fetchPosition(handler, player).get();
		} catch (ExecutionException | InterruptedException | IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public void openUrl(final String url) {

		// A null URL is ignored.
		if(url == null) { return; }

		timber.log.Timber.d("openUrl: %s", url);

		// A URL equal to the current one only resumes playback and does not reload.
		if (url.equals(currentUrl)) {
			resume();
		} else {
			currentUrl = url;

			final MediaSource mediaSource;
			// HLS is used only when the URL contains ".m3u8" and not ".mp4"; for example,
			// "x/a.m3u8" is HLS, but "x/a.m3u8?f=.mp4" takes the progressive branch.
			if(url.indexOf(".m3u8") > -1 && url.indexOf(".mp4") == -1) {
				App app = App.instance;
				DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(null).build();
				// Requests go through the app's HTTP factory, which shares the bandwidth meter.
				HttpDataSource.Factory httpFactory = app.newRequestConfig(bandwidthMeter);
				DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(app, bandwidthMeter, httpFactory);
				HlsMediaSource.Factory factory = new HlsMediaSource.Factory(dataSourceFactory);

				MediaItem.ClippingConfiguration.Builder clippingBuilder = new MediaItem.ClippingConfiguration.Builder();
				List<StreamKey> streamKeys = Collections.emptyList();
				ImmutableList subtitles = ImmutableList.of();
				MediaItem.LiveConfiguration.Builder liveBuilder = new MediaItem.LiveConfiguration.Builder();
				MediaItem.RequestMetadata requestMetadata = MediaItem.RequestMetadata.EMPTY;
				Uri uri = Uri.parse(url);

				mediaSource = factory.createMediaSource(new MediaItem.Builder().setMediaId("").setUri(uri).setStreamKeys(streamKeys).setSubtitleConfigurations(subtitles)
						.setClippingConfiguration(clippingBuilder.build()).setLiveConfiguration(liveBuilder.build()).setMediaMetadata(MediaMetadata.EMPTY).setRequestMetadata(requestMetadata).build());
			} else {
				App app = App.instance;
				DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(null).build();
				HttpDataSource.Factory httpFactory = app.newRequestConfig(bandwidthMeter);
				DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(app, bandwidthMeter, httpFactory);
				DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
				DefaultDrmSessionManagerProvider drmProvider = new DefaultDrmSessionManagerProvider();
				DefaultLoadErrorHandlingPolicy loadErrorPolicy = new DefaultLoadErrorHandlingPolicy();

				MediaItem.ClippingConfiguration.Builder clippingBuilder = new MediaItem.ClippingConfiguration.Builder();
				List<StreamKey> streamKeys = Collections.emptyList();
				ImmutableList subtitles = ImmutableList.of();
				MediaItem.LiveConfiguration.Builder liveBuilder = new MediaItem.LiveConfiguration.Builder();
				MediaItem.RequestMetadata requestMetadata = MediaItem.RequestMetadata.EMPTY;
				Uri uri = Uri.parse(url);

				MediaItem mediaItem = new MediaItem.Builder().setMediaId("").setUri(uri).setStreamKeys(streamKeys).setSubtitleConfigurations(subtitles)
						.setClippingConfiguration(clippingBuilder.build()).setLiveConfiguration(liveBuilder.build()).setMediaMetadata(MediaMetadata.EMPTY).setRequestMetadata(requestMetadata).build();
				// Throws if the built item has no local configuration, which happens when it has
				// no URI.
				Objects.requireNonNull(mediaItem.localConfiguration);
				// Progressive loading checks whether to keep loading every 1048576 bytes (1 MiB).
				mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).setDrmSessionManagerProvider(drmProvider)
						.setLoadErrorHandlingPolicy(loadErrorPolicy).setContinueLoadingCheckIntervalBytes(1048576).createMediaSource(mediaItem);
			}

			List list = Collections.singletonList(mediaSource);
			// Passing true resets the position, so each new URL starts from the beginning.
			player.setMediaSources(list, true);

			player.prepare();
			// Starts once prepared if auto-play is on or the app is in the foreground; otherwise
			// it waits for resume.
			player.setPlayWhenReady(isAutoPlay() || isInForeground());
		}
	}

	@Override
	public void setPlayerView(final View view) {

		// Any non-null view must be ExoPlayer's PlayerView, or this cast throws
		// ClassCastException.
		PlayerView v = (PlayerView) view;

		if (playerView != v) {

			if (v != null) {
				// The new view is attached before the old view is detached.
				v.setPlayer(player);
			}

			if (playerView != null) {
				playerView.setPlayer(null);
			}
		}

		playerView = v;
		// The new view is configured only when one was given; passing null just detaches.
		if (playerView != null) {
			playerView.setUseController(false);
			playerView.requestFocus();
		}
	}
	// endregion


	// region :: METHODS

	/**
	 * Determines if it the VAST is for true x and looks for existence of get.truex.com in the vast
	 * config url
	 */
	public boolean isTruexVast(final VAST vast) {
		// The flag is read fresh from the config stream on each call.
		final boolean truexEnabled = ConfigLoader.serviceStream().map(TruexFlagKey.INSTANCE).orElse(Boolean.FALSE);

		// Returns false for a null or empty config URL; otherwise it is true only when the URL
		// contains one of the two host strings.
		return truexEnabled && !TextUtils.isEmpty(vast.mVastConfigUrl) &&
				(vast.mVastConfigUrl.contains("get.truex.com") || vast.mVastConfigUrl.contains("qa-get.truex.com"));
	}

	/**
	 * @return future completed with the player's position
	 */
	public static java8.util.concurrent.CompletableFuture<Long> fetchPosition(@NonNull Handler handler, @NonNull Player player) {

		// Returns at once with a future that the posted PositionResultTask is given to complete.
		java8.util.concurrent.CompletableFuture<Long> result 	= new java8.util.concurrent.CompletableFuture<>();
		PositionResultTask task 	= new PositionResultTask(result, player);

		// The task runs later on the handler's looper thread.
		handler.post(task);

		return result;

	}
	// endregion


	// region :: EVENTS
	public void releasePlayer() {

		// Progress at or below 0.749 counts as an abort, so 0.5 aborts while 0.8 does not; this is
		// computed before any state changes.
		boolean abort 	= progress <= 0.749;
		// Release is skipped while the ad is still playing; onPlayerError clears playing first,
		// because ExoPlayer reports the error before the state change.
		if (playing) {
			return;
		}

		// Cleared so that the next openUrl with the same URL reloads instead of resuming.
		currentUrl = null;

		if (player != null) {
			player.stop();
		}

		handler.post(new PlaybackStopTask(this, abort));

		// The tracker hears onReleased after the stop task is queued, not after it has run.
		getEventTracker().onReleased();
	}

	@Override
	public void onPlayerError(@NonNull PlaybackException error) {
		timber.log.Timber.e("Error %s", error.getMessage());
		playing = false;
		releasePlayer();
	}

	@Override
	public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

		// playback states: 2 buffering, 3 ready, 4 ended
		playing =	playbackState == 3 &&
			playWhenReady;

		// playing is true only when the player is ready and set to play; ready but paused gives
		// false.
		if (playing) {

			// onResumed fires only on the first playing report after a buffering state.
			if (resumePending) {
				getEventTracker().onResumed();
				resumePending = false;
			}

			// onPlaying fires on every playing report, not just the first.
			getEventTracker().onPlaying();
		}

		if(playbackState == 3) {

			// The duration is taken again each time the player reports ready.
			duration 	= player.getDuration();

			// The loading screen is hidden whenever the player becomes ready, if a timer listener
			// is set.
			Object listener = timerListener.orElse(null);
			if (listener != null)
				((AdTimerListener) listener).onUpdateLoadingScreen(false);

		} else if (playbackState == 4 && playWhenReady) {
			// At the end, playing is already false, so releasePlayer goes ahead; the session is
			// then marked ended before completed.
			releasePlayer();
			adSession.markEnded();
			adSession.markCompleted();
		} else if (playbackState == 2 && !resumePending) {
			// resumePending limits this to one buffering event per stall.
			getEventTracker().onBuffering();
			resumePending = true;
		}

	}

	@Override
	public void pause() {

		if(this.adMonitor != null) {
			if (this.truexActive) {
				Objects.requireNonNull(this.adMonitor);
			}
		}

		// Playback stops while the media stays loaded, so resume continues from the same place.
		player.setPlayWhenReady(false);
		player.getPlaybackState();

		// The paused event is reported only while a URL is loaded.
		if (currentUrl != null) {
			getEventTracker().onPaused();
		}

	}

	@Override
	public void resume() {

		// Override for TrueX
		if(this.adMonitor != null) {
			if (this.truexActive) {
				Objects.requireNonNull(this.adMonitor);
			}
		}

		// The playing event follows later through onPlayerStateChanged.
		player.setPlayWhenReady(true);
		player.getPlaybackState();
	}

	@Override
	public int getEventDurationSec() {

		int eventDurationSec = 0;

		if(player != null) {
			try {
				// The position is truncated to whole seconds, so 12999 ms gives 12, and 0 or less
				// gives 0.
				if(player.getCurrentPosition() > 0)
					eventDurationSec = (int) TimeUnit.MILLISECONDS.toSeconds(player.getCurrentPosition());
			} catch (IndexOutOfBoundsException ex) {
				// Index errors from the player are logged, and the result stays 0.
				timber.log.Timber.e("AdsVideoHelper - getEventDurationSec Index Out Of Bounds", new Object[0]);
			}
		}

		return eventDurationSec;

	}

	/**
	 * These remaining Player.Listener callbacks are empty; this class reacts only through
	 * onPlayerStateChanged and onPlayerError.
	 */
	@Override
	public void onAvailableCommandsChanged(Player.Commands commands) {

	}

	@Override
	public void onCues(CueGroup cueGroup) {

	}

	@Override
	public void onCues(List list) {

	}

	@Override
	public void onEvents(Player eventPlayer, Player.Events events) {

	}

	@Override
	public void onIsLoadingChanged(boolean b) {

	}

	@Override
	public void onIsPlayingChanged(boolean b) {

	}

	@Override
	public void onLoadingChanged(boolean b) {

	}

	@Override
	public void onMediaItemTransition(@Nullable MediaItem mediaItem, int reason) {

	}

	@Override
	public void onMediaMetadataChanged(MediaMetadata metadata) {

	}

	@Override
	public void onMetadata(Metadata metadata) {

	}

	@Override
	public void onPlayWhenReadyChanged(boolean b, int reason) {

	}

	@Override
	public void onPlaybackParametersChanged(@NonNull PlaybackParameters control) {

	}

	@Override
	public void onPlaybackStateChanged(int state) {

	}

	@Override
	public void onPlaybackSuppressionReasonChanged(int reason) {

	}

	@Override
	public void onPlayerErrorChanged(@Nullable PlaybackException error) {

	}

	@Override
	public void onPositionDiscontinuity(int reason) {

	}

	@Override
	public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {

	}

	@Override
	public void onRenderedFirstFrame() {

	}

	@Override
	public void onRepeatModeChanged(int repeatMode) {

	}

	@Override
	public void onShuffleModeEnabledChanged(boolean b) {

	}

	@Override
	public void onSkipSilenceEnabledChanged(boolean b) {

	}

	@Override
	public void onSurfaceSizeChanged(int width, int height) {

	}

	@Override
	public void onTimelineChanged(@NonNull Timeline timeline, int reason) {

	}

	@Override
	public void onTracksChanged(@NonNull Tracks trackGroups) {

	}

	@Override
	public void onVideoSizeChanged(@NonNull VideoSize videoSize) {

	}

	@Override
	public void onVolumeChanged(float volume) {

	}
	// endregion

	@Override
	public boolean isPlaying() {
		// Reflects the flag that onPlayerStateChanged sets and onPlayerError clears.
		return playing;
	}
}
