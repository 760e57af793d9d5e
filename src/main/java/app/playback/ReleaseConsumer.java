package app.playback;

import j.a.j0.d;

/**
 * Shared stateless consumer that releases each session listener it receives.
 */
public final class ReleaseConsumer implements d {

    public static final ReleaseConsumer INSTANCE = new ReleaseConsumer();

    @Override
    public final void accept(final Object value) {
        ((AdRequestManager.PlaybackSessionListener) value).release();
    }

}
