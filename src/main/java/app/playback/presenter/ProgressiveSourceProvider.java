/*
 * ExoPlayer DRM provider that defers to the factory: each get reads sourceFactory fresh, so it
 * returns DRM_UNSUPPORTED until that field is replaced.
 */
package app.playback.presenter;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;

/**
 * Returns the shared factory value for any media item passed in.
 */
public final class ProgressiveSourceProvider implements DrmSessionManagerProvider {
    public final DrmSessionFactory factory;

    public ProgressiveSourceProvider(DrmSessionFactory drmSessionFactory) {
        this.factory = drmSessionFactory;
    }

    @Override
    public final DrmSessionManager get(MediaItem mediaItem) {
        return this.factory.sourceFactory;
    }
}
