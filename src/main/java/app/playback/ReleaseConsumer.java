/*
 * Tells each PlaybackSessionListener it receives that its session has ended, by calling
 * onSessionEnded.
 */
package app.playback;

import java8.util.function.Consumer;

public final class ReleaseConsumer implements Consumer {

    public static final ReleaseConsumer INSTANCE = new ReleaseConsumer();

    @Override
    public final void accept(final Object value) {
        ((AdRequestManager.PlaybackSessionListener) value).onSessionEnded();
    }

}
