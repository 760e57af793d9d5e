/*
 * Handles a video list response for the playback screen and records a tracking event each time it
 * starts a video.
 */
package app.radio.station;

import com.prinorix.app.App;
import com.prinorix.entity.Video;
import com.prinorix.network.content.DataContent;
import com.prinorix.network.exception.DataRequestException;
import com.estrellatv.R;

import app.analytics.FirebaseTracker;
import app.main.media.ui.PlaybackScreen;
import app.network.DataListener;
import app.network.DataResponse;

import java.util.List;

/**
 * Plays the first video of the response on the screen.
 */
public final class VideoResponseCallback implements DataListener {

	public final PlaybackScreen screen;

	public VideoResponseCallback(final PlaybackScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onResult(final DataResponse dataResponse) {
		try {
			final List<?> videos = ((DataContent) dataResponse.getOrThrow()).getObjects();
			// Nothing plays if the screen no longer has a current video or the list is empty. The
			// screen's own autoPlay flag is passed along unchanged.
			if (screen.currentVideo != null && !videos.isEmpty()) {
				screen.playVideo((Video) videos.get(0), screen.autoPlay);
				((FirebaseTracker) App.instance.component.getDiscovery()).trackEventResource(R.string.event_playing_video);
			}
		} catch (final DataRequestException e) {
			// A failed request is only logged, and nothing on the screen changes.
			timber.log.Timber.e(e);
		}
	}
}
