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

import g.l.a.c.a3;
import g.l.a.c.b3;
import g.l.a.c.h2;
import g.l.a.c.h4.p_2;
import g.l.a.c.h4.r_2;
import g.l.a.c.i2;
import g.l.a.c.i4.o_2;
import g.l.a.c.l4.b0;
import g.l.a.c.r2;
import g.l.a.c.r2$a;
import g.l.a.c.s2;
import g.l.a.c.s3;
import g.l.a.c.t3;
import g.l.b.b.l0;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * Plays stand alone ad media (HLS or progressive files) in its own player.
 */
public class AdsVideoHelper extends AdPlayer implements b3.d {

	@Nullable public g.l.a.c.o3 					player 									= null;
	@Nullable public PlayerView			playerView 							= null;

	public    boolean 				resumePending 					= false;
	public    boolean truexActive                           = false;
	public    boolean overlayEnabled = false;

	public    ConfigLogger 	adMonitor 							= null;
	public    StartupLogger 		truexAdController 				= null;

	/**
	 * The current remote config values, if any
	 */
	@NonNull public j.a.t_2<RemoteConfig> configSubject     = ConfigLoader.serviceStream();


	public AdsVideoHelper(@NonNull Context 			context,
						  @NonNull AdRequestManager session) {

		super(session);

		handler = new Handler();

		boolean truexEnabled = (Boolean) this.configSubject.f(TruexFlagKey.INSTANCE).j(Boolean.FALSE);
		overlayEnabled = (Boolean) this.configSubject.f(AdMonitorFlagKey.INSTANCE).j(Boolean.FALSE);

		if(truexEnabled) {
			Objects.requireNonNull(App.instance.component.adsModule);
			adMonitor = new ConfigLogger();
		}
		if(overlayEnabled) {
			Objects.requireNonNull(App.instance.component.adsModule);
			truexAdController = new StartupLogger();
		}

		if (player == null) {

			h2.b builder 	= new h2.b(context);
			r_2 select 	= new r_2(context, new p_2.b());

			o_2.f(!builder.t);
			builder.e = new g.l.a.c.d(select);
			o_2.f(!builder.t);
			builder.t = true;

			g.l.a.c.o3 exoPlayer = new g.l.a.c.o3(builder);
			player = exoPlayer;
			exoPlayer.c.a();
			exoPlayer.b.l.a(this);
		}

	}


	// region :: INTERFACE
	@Override
	public long getPosition() {
		try {
			// The position is read through a task posted to the handler and this call blocks until
			// it completes, so calling it from the handler's own thread would wait forever.
			return fetchPosition(handler, player).get();
		} catch (ExecutionException | InterruptedException | IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		// Any failure to read the position is logged and reported as 0, the same value as the
		// start of playback.
		return 0;
	}

	@Override
	public void openUrl(final String url) {

		if(url == null) { return; }

		t.a.a.d.a("openUrl: %s", url);

		// Opening the URL that is already loaded resumes it in place instead of rebuilding the
		// source.
		if (url.equals(currentUrl)) {
			resume();
		} else {
			currentUrl = url;

			final g.l.a.c.f4.p_2 mediaSource;
			// A URL counts as HLS only if it contains ".m3u8" and not ".mp4", so a URL holding
			// both is played as a progressive file.
			if(url.indexOf(".m3u8") > -1 && url.indexOf(".mp4") == -1) {
				App app = App.instance;
				g.l.a.c.j4.u bandwidthMeter = new g.l.a.c.j4.u.b(null).a();
				g.l.a.c.j4.z httpFactory = app.buildHttpDataSourceFactory(bandwidthMeter);
				g.l.a.c.j4.w dataSourceFactory = new g.l.a.c.j4.w(app, bandwidthMeter, httpFactory);
				HlsMediaSource.Factory factory = new HlsMediaSource.Factory(dataSourceFactory);

				r2.d.a clippingBuilder = new r2.d.a();
				r2.f_2.a drmBuilder = new r2.f_2.a((r2$a) null);
				List<g.l.a.c.e4.c> streamKeys = Collections.emptyList();
				g.l.b.b.s_2 subtitles = l0.f;
				r2.g_2.a liveBuilder = new r2.g_2.a();
				r2.i_2 requestMetadata = r2.i_2.d;
				Uri uri = Uri.parse(url);
				// The DRM builder is created empty, so this check holds and no DRM configuration
				// is attached to the media item.
				o_2.f(drmBuilder.b == null || drmBuilder.a != null);

				r2.h_2 localConfig;
				if (uri != null) {
					localConfig = new r2.h_2(uri, null, drmBuilder.a != null ? new r2.f_2(drmBuilder, null) : null, null, streamKeys, null, subtitles, null);
				} else {
					localConfig = null;
				}

				mediaSource = factory.a(new r2("", clippingBuilder.a(), localConfig, liveBuilder.a(), s2.J, requestMetadata, null));
			} else {
				App app = App.instance;
				g.l.a.c.j4.u bandwidthMeter = new g.l.a.c.j4.u.b(null).a();
				g.l.a.c.j4.z httpFactory = app.buildHttpDataSourceFactory(bandwidthMeter);
				g.l.a.c.j4.w dataSourceFactory = new g.l.a.c.j4.w(app, bandwidthMeter, httpFactory);
				g.l.a.c.b4.h_2 extractorsFactory = new g.l.a.c.b4.h_2();
				g.l.a.c.f4.l_2 extractorFactory = new g.l.a.c.f4.l_2(extractorsFactory);
				g.l.a.c.a4.r_2 drmProvider = new g.l.a.c.a4.r_2();
				g.l.a.c.j4.y loadErrorPolicy = new g.l.a.c.j4.y();

				r2.d.a clippingBuilder = new r2.d.a();
				r2.f_2.a drmBuilder = new r2.f_2.a((r2$a) null);
				List<g.l.a.c.e4.c> streamKeys = Collections.emptyList();
				g.l.b.b.s_2 subtitles = l0.f;
				r2.g_2.a liveBuilder = new r2.g_2.a();
				r2.i_2 requestMetadata = r2.i_2.d;
				Uri uri = Uri.parse(url);
				o_2.f(drmBuilder.b == null || drmBuilder.a != null);

				r2.h_2 localConfig = null;
				if (uri != null) {
					localConfig = new r2.h_2(uri, null, drmBuilder.a != null ? new r2.f_2(drmBuilder, null) : null, null, streamKeys, null, subtitles, null);
				}

				r2 mediaItem = new r2("", clippingBuilder.a(), localConfig, liveBuilder.a(), s2.J, requestMetadata, null);
				// localConfig is null only when Uri.parse returned null, and this makes that case
				// fail here before a DRM session manager is built for the item.
				Objects.requireNonNull(localConfig);
				g.l.a.c.a4.w drmSessionManager = drmProvider.a(mediaItem);
				// The 1048576 argument is 1024 * 1024, one mebibyte.
				mediaSource = new g.l.a.c.f4.l0(mediaItem, dataSourceFactory, extractorFactory, drmSessionManager, loadErrorPolicy, 1048576, null);
			}

			player.c.a();
			i2 playerImpl = player.b;
			playerImpl.L0();
			List list = Collections.singletonList(mediaSource);
			playerImpl.L0();
			// The new source replaces whatever was queued before it, and the true flag resets the
			// position, so a new URL always starts from the beginning.
			playerImpl.C0(list, true);

			player.c();
			// Playback starts on its own only in autoplay mode or while the app is in the
			// foreground; otherwise the item is prepared and waits for resume().
			player.z(isAutoPlay() || isInForeground());
		}
	}

	@Override
	public void setPlayerView(final View view) {

		PlayerView v = (PlayerView) view;

		// The new view is attached before the old one is detached, so the player is not left
		// without a view during the switch.
		if (playerView != v) {

			if (v != null) {
				v.setPlayer(player);
			}

			if (playerView != null) {
				playerView.setPlayer(null);
			}
		}

		playerView = v;
		// This dereferences the new view with no null check, so passing null throws here even
		// though the block above accepts null.
		playerView.setUseController(false);
		playerView.requestFocus();
	}
	// endregion


	// region :: METHODS

	/**
	 * Determines if it the VAST is for true x and looks for existence of get.truex.com in the vast
	 * config url
	 */
	public boolean isTruexVast(final VAST vast) {
		final boolean truexEnabled = (Boolean) ConfigLoader.serviceStream().f(TruexFlagKey.INSTANCE).j(Boolean.FALSE);

		return truexEnabled && !TextUtils.isEmpty(vast.mVastConfigUrl) &&
				(vast.mVastConfigUrl.contains("get.truex.com") || vast.mVastConfigUrl.contains("qa-get.truex.com"));
	}

	/**
	 * @return future completed with the player's position
	 */
	public static j.a.i0.a<Long> fetchPosition(@NonNull Handler handler, @NonNull b3 player) {

		j.a.i0.a<Long> result 	= new j.a.i0.a<>();
		PositionResultTask task 	= new PositionResultTask(result, player);

		handler.post(task);

		return result;

	}
	// endregion


	// region :: EVENTS
	public void releasePlayer() {

		// abort is true when 74.9% or less of the ad has played, and it is passed to the stop
		// task.
		boolean abort 	= progress <= 0.749;
		// Release is skipped while the ad is still playing, so errors and the end state only
		// release once playback has stopped.
		if (playing) {
			return;
		}

		currentUrl = null;

		if (player != null) {
			player.o0();
		}

		handler.post(new PlaybackStopTask(this, abort));

		getEventTracker().onReleased();
	}

	@Override
	public void onPlayerError(@NonNull PlaybackException error) {
		t.a.a.d.d("Error %s", error.getMessage());
		releasePlayer();
	}

	@Override
	public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

		// playback states: 2 buffering, 3 ready, 4 ended
		playing =	playbackState == 3 &&
			playWhenReady;

		if (playing) {

			if (resumePending) {
				getEventTracker().onResumed();
				resumePending = false;
			}

			getEventTracker().onPlaying();
		}

		if(playbackState == 3) {

			duration 	= player.getDuration();

			Object listener = timerListener.a;
			if (listener != null)
				((AdTimerListener) listener).onUpdateLoadingScreen(false);

		} else if (playbackState == 4 && playWhenReady) {
			releasePlayer();
			adSession.markEnded();
			adSession.markCompleted();
		} else if (playbackState == 2 && !resumePending) {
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

		player.z(false);
		player.g();

		// The paused event is sent only while a URL is loaded; currentUrl is cleared once the
		// player has been released.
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

		player.z(true);
		player.g();
	}

	@Override
	public int getEventDurationSec() {

		int eventDurationSec = 0;

		if(player != null) {
			try {
				// Positions under one second give 0, because toSeconds rounds down: 1999 ms
				// becomes 1.
				if(player.getCurrentPosition() > 0)
					eventDurationSec = (int) TimeUnit.MILLISECONDS.toSeconds(player.getCurrentPosition());
			} catch (IndexOutOfBoundsException ex) {
				t.a.a.d.d("AdsVideoHelper - getEventDurationSec Index Out Of Bounds", new Object[0]);
			}
		}

		return eventDurationSec;

	}

	@Override
	public void onAvailableCommandsChanged(b3.b commands) {

	}

	@Override
	public void onCues(g.l.a.c.g4.d cueGroup) {

	}

	@Override
	public void onCues(List list) {

	}

	@Override
	public void onEvents(b3 eventPlayer, b3.c events) {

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
	public void onMediaItemTransition(@Nullable r2 mediaItem, int reason) {

	}

	@Override
	public void onMediaMetadataChanged(s2 metadata) {

	}

	@Override
	public void onMetadata(g.l.a.c.d4.a metadata) {

	}

	@Override
	public void onPlayWhenReadyChanged(boolean b, int reason) {

	}

	@Override
	public void onPlaybackParametersChanged(@NonNull a3 control) {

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
	public void onPositionDiscontinuity(b3.e_2 oldPosition, b3.e_2 newPosition, int reason) {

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
	public void onTimelineChanged(@NonNull s3 timeline, int reason) {

	}

	@Override
	public void onTracksChanged(@NonNull t3 trackGroups) {

	}

	@Override
	public void onVideoSizeChanged(@NonNull b0 videoSize) {

	}

	@Override
	public void onVolumeChanged(float volume) {

	}
	// endregion

	@Override
	public boolean isPlaying() {
		return playing;
	}
}
