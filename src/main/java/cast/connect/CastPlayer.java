package cast.connect;

import android.widget.SeekBar;

import com.prinorix.app.App;
import com.prinorix.entity.Video;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.VolumeControl;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.command.ServiceSubscription;
import com.connectsdk.service.sessions.LaunchSession;
import com.estrellatv.R;

import app.main.media.ui.PlaybackScreen;
import app.radio.RadioState;
import app.radio.StreamManager;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * CastPlayer wraps around a {@link CastDeviceApi}, providing an API to perform common operations like play,
 * pause, and seek.
 */
public class CastPlayer implements StreamManager {

	/**
	 * Taken from the app component's cast session when the player is built. It also answers the
	 * capability checks below.
	 */
	public final CastDeviceApi capabilities;

	/**
	 * Holds the media length in milliseconds as last reported by the duration listener. The
	 * elapsed-time accessors use a separate field.
	 */
	public long duration;

	private long elapsedTime;

	/**
	 * Set by CastLaunchListener on a successful launch and cleared only when a close request
	 * succeeds. While it is null, closeSession has nothing to close and isServiceBound is false.
	 */
	public LaunchSession launchSession;
	public MediaControl mediaControl;

	/**
	 * Single-thread scheduler for position polling. Each startPositionPolling call replaces it,
	 * and closeSession shuts it down.
	 */
	public ScheduledThreadPoolExecutor positionExecutor;

	public boolean playing;

	/**
	 * The screen to report to, cast to PlaybackScreen at each use. Null means no screen is
	 * attached, and every report checks for that first.
	 */
	public PlaybackCallback callback;

	public CastPlayer() {
		capabilities = (CastDeviceApi) App.instance.component.getCastSession();
	}

	@Override
	public boolean isPlaying() {
		return playing;
	}

	@Override
	public void stop() {
		// Without a media control there is nothing to stop, and the callback is kept.
		if (mediaControl != null) {
			timber.log.Timber.d("stopStream try to stop media");
			mediaControl.stop(new ResponseListener<Object>() {
				@Override
				public void onSuccess(final Object aVoid) {
					timber.log.Timber.d("stopStream onSuccess");
					playing = false;
				}

				@Override
				public void onError(final ServiceCommandError serviceCommandError) {
					timber.log.Timber.d("stopStream onError");
					final PlaybackCallback callback = CastPlayer.this.callback;
					if (callback != null) ((PlaybackScreen) callback).onPlaybackState(103);
				}
			});
			callback = null;
		} else {
			timber.log.Timber.d("stopStream no media");
		}
	}

	@Override
	public void reset() {

	}

	@Override
	public void dispose(final boolean force) {
		timber.log.Timber.d("dispose");
		// Stops the attached screen's progress updates and resets its time, bar, play button,
		// title and controls before detaching it. The playing flag and current video are cleared
		// even when no screen is attached.
		if (callback != null) {
			final PlaybackScreen screen = (PlaybackScreen) callback;
			timber.log.Timber.d("clear");
			screen.handler.removeCallbacks(screen.progressUpdater);
			screen.elapsedText.setText(screen.formatTime(0));
			screen.progressBar.setProgress(0);
			screen.setButtonImage(screen.playButton, 2131231362);
			screen.showLoading(false);
			screen.titleText.setText(R.string.loading);
			screen.resetControls();
			RadioState.setCurrentVideo(null);
			screen.currentVideo = null;
			callback = null;
		}
		playing = false;
		RadioState.setCurrentVideo(null);
	}

	@Override
	public boolean closeSession(final Runnable onClosed) {
		timber.log.Timber.d("close session");
		if (launchSession != null) {
			if (playStateSubscription != null) playStateSubscription.removeListener(playStateListener);
			if (positionExecutor != null) {
				positionExecutor.shutdown();
				positionExecutor = null;
			}
			launchSession.close(new ResponseListener<Object>() {
				@Override
				public void onSuccess(final Object o) {
					launchSession = null;
					callback = null;
					if (onClosed != null) onClosed.run();
				}

				@Override
				public void onError(final ServiceCommandError serviceCommandError) {
					// On failure, launchSession and callback stay set, so isServiceBound stays
					// true and a later call sends the close again.
					timber.log.Timber.e("Close session error %s", serviceCommandError.getMessage());
				}
			});
			return false;
		}
		return true;
	}

	@Override
	public int getNotificationIcon() {
		return 2131231357;
	}

	@Override
	public long getElapsedTime() {
		return elapsedTime;
	}

	@Override
	public void setElapsedTime(final long elapsed) {
		this.elapsedTime = elapsed;
	}

	@Override
	public void setRemoteContent(final JSONObject content) {
		timber.log.Timber.d("setRemoteContent");
		final PlaybackCallback callback = this.callback;
		if (callback != null) ((PlaybackScreen) callback).applyRemoteState(content);
	}

	@Override
	public void toggle() {
		timber.log.Timber.d("toggleStream");
		if (capabilities.isReady()) {
			capabilities.setAppId("state://playpause");
		} else if (mediaControl != null) {
			// The playing flag flips only when the device confirms. A failure reports code 103 and
			// leaves the flag unchanged.
			if (playing) {
				mediaControl.pause(new ResponseListener<Object>() {
					@Override
					public void onSuccess(final Object aVoid) {
						playing = false;
					}

					@Override
					public void onError(final ServiceCommandError serviceCommandError) {
						final PlaybackCallback callback = CastPlayer.this.callback;
						if (callback != null) ((PlaybackScreen) callback).onPlaybackState(103);
					}
				});
			} else {
				mediaControl.play(new ResponseListener<Object>() {
					@Override
					public void onSuccess(final Object aVoid) {
						playing = true;
					}

					@Override
					public void onError(final ServiceCommandError serviceCommandError) {
						final PlaybackCallback callback = CastPlayer.this.callback;
						if (callback != null) ((PlaybackScreen) callback).onPlaybackState(103);
					}
				});
			}
		}
	}

	@Override
	public boolean isServiceBound() {
		// Needs both a launched session and an attached screen. When the stream manager reports
		// false here, positionListener restarts the stream for the screen's video.
		return launchSession != null && callback != null;
	}

	/**
	 * Shuts down any earlier poller first, so only the newest one keeps being scheduled. The new
	 * one runs PositionPoller every 20 ms, starting at once.
	 */
	public final void startPositionPolling() {
		if (positionExecutor != null) {
			positionExecutor.shutdown();
			positionExecutor = null;
		}
		positionExecutor = new ScheduledThreadPoolExecutor(1);
		positionExecutor.scheduleAtFixedRate(new PositionPoller(this), 0, 20, TimeUnit.MILLISECONDS);
	}

	public void seek(final int position) {
		if (mediaControl != null && capabilities.hasCapability(MediaControl.Seek)) {
			mediaControl.seek(TimeUnit.SECONDS.toMillis(position), new ResponseListener<Object>() {
				@Override
				public void onSuccess(final Object aVoid) {
					timber.log.Timber.d("seek onSuccess %s", position);
				}

				@Override
				public void onError(final ServiceCommandError serviceCommandError) {
					timber.log.Timber.d("seek onError %s", position);
				}
			});
		} else if (capabilities.isReady()) {
			capabilities.setAppId("state://seek/" + position);
		} else {
			timber.log.Timber.w("seek doesn't support");
		}
	}

	/**
	 * Kept so closeSession can remove playStateListener. It is set only when the device supports
	 * play-state subscription.
	 */
	public ServiceSubscription<MediaControl.PlayStateListener> playStateSubscription;
	/**
	 * Set when play-state updates fail. positionListener then detects the end of the media on its
	 * own and clears this flag when it forces a finish.
	 */
	public boolean playStateError = false;
	public final MediaControl.PlayStateListener playStateListener = new MediaControl.PlayStateListener() {
		@Override
		public void onSuccess(final MediaControl.PlayStateStatus playState) {
			timber.log.Timber.d("Playstate changed | playState = %s ", playState);
			// Finished reports code 102 and detaches the screen so it gets no later reports.
			// Playing reports 105 and Paused reports 104; other states are ignored.
			switch(playState) {
				case Finished:
					if (callback != null) {
						((PlaybackScreen) callback).onPlaybackState(102);
						callback = null;
					}
					break;
				case Playing:
					if (callback != null) ((PlaybackScreen) callback).onPlaybackState(105);
					break;
				case Paused:
					if (callback != null) ((PlaybackScreen) callback).onPlaybackState(104);
					break;
			}
		}

		@Override
		public void onError(ServiceCommandError error) {
			timber.log.Timber.d("Playstate Listener error = %s", error.getMessage());
			playStateError = true;
		}
	};

	public final MediaControl.PositionListener positionListener = new MediaControl.PositionListener() {
		@Override
		public void onSuccess(final Long position) {
			timber.log.Timber.d("positionListener onSuccess");
			final PlaybackCallback callback = CastPlayer.this.callback;
			if (callback != null) {
				final long positionMs = position;
				final PlaybackScreen screen = (PlaybackScreen) callback;
				timber.log.Timber.d("onPositionChanged %s", positionMs);
				// While the user is dragging the seek bar, the bar, the elapsed text, the stream
				// restart and the position sync below are all skipped.
				if (!screen.seeking) {
					// Truncated to whole seconds, so 61750 ms shows as 61.
					final int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(positionMs);
					screen.progressBar.setProgress(seconds);
					screen.elapsedText.setText(screen.formatTime(seconds));
					if (RadioState.getStreamManager() != null && !RadioState.getStreamManager().isServiceBound()) {
						timber.log.Timber.d("Ads Start stream");
						final Video video = screen.currentVideo;
						if (video != null) screen.startStream(video);
					}
					if (screen.syncPosition) {
						// position rounded to steps of 20 ms
						final long rounded = (long) (Math.round(positionMs / 1000.0F * 50.0F) / 50.0F * 1000.0F);
						if (rounded >= 0L && screen.lastPosition != rounded) {
							screen.lastPosition = rounded;
							screen.positionSync.update(rounded);
						}
					}
				}
				// The duration is requested on every update. The check below uses whatever
				// durationListener has stored so far, and a duration of 0 skips the check.
				final Object control = capabilities.getMediaControl().orElse(null);
				if (control != null) ((MediaControl) control).getDuration(durationListener);

				if (duration > 0 && playStateError) { // play state updates failed, check if we are about to finish
					// Both values are truncated to whole seconds. With a 180500 ms duration, a
					// position of 178900 ms gives 180 - 178 = 2 and keeps waiting, while 179000 ms
					// gives 1 and forces the finish, reported as code 102.
					if (((float) TimeUnit.MILLISECONDS.toSeconds(duration))
						- TimeUnit.MILLISECONDS.toSeconds(position) < 2) {
						timber.log.Timber.d("Force Finish due to lack of State Support");
						playStateError = false;
						final PlaybackCallback current = CastPlayer.this.callback;
						if (current != null) {
							((PlaybackScreen) current).onPlaybackState(102);
							CastPlayer.this.callback = null;
						}
					}
				}
			}
		}

		@Override
		public void onError(final ServiceCommandError serviceCommandError) {

		}
	};
	public final MediaControl.DurationListener durationListener = new MediaControl.DurationListener() {
		@Override
		public void onSuccess(final Long duration) {
			CastPlayer.this.duration = duration;
		}

		@Override
		public void onError(final ServiceCommandError serviceCommandError) {

		}
	};
	public final VolumeControl.VolumeListener volumeListener = new VolumeControl.VolumeListener() {
		@Override
		public void onSuccess(final Float volume) {
			final PlaybackCallback callback = CastPlayer.this.callback;
			if (callback != null) {
				final float value = volume;
				final SeekBar volumeBar = ((PlaybackScreen) callback).volumeBar;
				// The volume is scaled by 100 and truncated, so 0.356 becomes 35.
				if (volumeBar != null) volumeBar.setProgress((int) (value * 100.0F));
			}
		}

		@Override
		public void onError(final ServiceCommandError serviceCommandError) {
			timber.log.Timber.d("Error getting Volume: %s", serviceCommandError.getMessage());
		}
	};
}
