package app.playback.presenter;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;

/**
 * Every session request returns the same factory-held value, whatever media item is passed.
 */
public final class DrmSessionProvider implements DrmSessionManagerProvider {
    public final DrmSessionFactory factory;

    public DrmSessionProvider(DrmSessionFactory drmSessionFactory) {
        this.factory = drmSessionFactory;
    }

    @Override
    public final DrmSessionManager get(MediaItem mediaItem) {
        return this.factory.sourceFactory;
    }
}
