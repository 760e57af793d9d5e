/*
 * Receives the result of launching media on a cast device. On success it wires the CastPlayer to
 * the new session: it stores the session and media control, starts playback, subscribes to play
 * state where supported, starts position polling, asks for the volume and reports code 100 to the
 * screen. A failed launch reports code 103 instead.
 */
package cast.connect;

import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.capability.VolumeControl;
import com.connectsdk.service.command.ServiceCommandError;

import app.main.media.ui.PlaybackScreen;

public class CastLaunchListener implements MediaPlayer.LaunchListener {

	public final CastPlayer player;

	public CastLaunchListener(final CastPlayer player) {
		this.player = player;
	}

	@Override
	public void onError(final ServiceCommandError error) {
		timber.log.Timber.w("playMedia onError: %s", error.getMessage());
		final PlaybackCallback callback = player.callback;
		if (callback != null) ((PlaybackScreen) callback).onPlaybackState(103);
	}

	@Override
	public void onSuccess(final MediaPlayer.MediaLaunchObject mediaLaunchObject) {
		timber.log.Timber.d("playMedia onSuccess");
		// These fields are set first because the calls below all go through player.mediaControl.
		player.launchSession = mediaLaunchObject.launchSession;
		player.mediaControl = mediaLaunchObject.mediaControl;

		player.mediaControl.play(null);

		if (player.capabilities.hasCapability("MediaPlayer.MediaInfo.Subscribe")) {
			player.playStateSubscription = player.mediaControl.subscribePlayState(player.playStateListener);
		}

		player.startPositionPolling();

		final Object control = player.capabilities.getVolumeControl().orElse(null);
		if (control != null) ((VolumeControl) control).getVolume(player.volumeListener);

		final PlaybackCallback callback = player.callback;
		if (callback != null) ((PlaybackScreen) callback).onPlaybackState(100);

		player.playing = true;
	}
}
