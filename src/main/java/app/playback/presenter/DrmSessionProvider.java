package app.playback.presenter;

import g.l.a.c.r2;

/**
 * Every session request returns the same factory-held value, whatever r2 is passed.
 */
public final class DrmSessionProvider implements g.l.a.c.a4.x {
    public final DrmSessionFactory factory;

    public DrmSessionProvider(DrmSessionFactory drmSessionFactory) {
        this.factory = drmSessionFactory;
    }

    @Override
    public final g.l.a.c.a4.w a(r2 r2) {
        return this.factory.sourceFactory;
    }
}
