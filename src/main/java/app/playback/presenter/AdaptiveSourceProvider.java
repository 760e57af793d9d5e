package app.playback.presenter;

import g.l.a.c.r2;

/**
 * Returns the shared factory value for any r2 passed in.
 */
public final class AdaptiveSourceProvider implements g.l.a.c.a4.x {
    public final DrmSessionFactory factory;

    public AdaptiveSourceProvider(DrmSessionFactory drmSessionFactory) {
        this.factory = drmSessionFactory;
    }

    @Override
    public final g.l.a.c.a4.w a(r2 r2) {
        return this.factory.sourceFactory;
    }
}
