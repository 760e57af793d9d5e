package app.player.analytics;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.MediaSource;

/**
 * Logs the DRM session events of the content player: key loads, restores and removals, and the
 * errors that stop a protected stream.
 */
public final class PlaybackEventListener implements DrmSessionEventListener {

    @Override
    public void onDrmKeysLoaded(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
        timber.log.Timber.d("DRM keys loaded for window %s", windowIndex);
    }

    @Override
    public void onDrmKeysRestored(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
        timber.log.Timber.d("DRM keys restored for window %s", windowIndex);
    }

    @Override
    public void onDrmKeysRemoved(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
        timber.log.Timber.d("DRM keys removed for window %s", windowIndex);
    }

    @Override
    public void onDrmSessionManagerError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, Exception error) {
        timber.log.Timber.e(error, "DRM session error for window %s", windowIndex);
    }
}
