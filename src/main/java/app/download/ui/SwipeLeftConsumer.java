/*
 * Reacts to a left swipe reported by GestureHandler; the pending callback must be a
 * SimplePlaybackFragment, or the cast throws.
 */
package app.download.ui;

import java.util.Objects;

import app.ads.ui2.PlaybackFragment;
import app.deeplink.Router;
import app.playback.access.FreeToPlaySession;
import app.playback2.SimplePlaybackFragment;

import java8.util.function.Consumer;

import timber.log.Timber;

public final class SwipeLeftConsumer implements Consumer {
    public static final SwipeLeftConsumer INSTANCE = new SwipeLeftConsumer();

    @Override
    public final void accept(Object obj) {
        PlaybackFragment fragment = (SimplePlaybackFragment) ((GestureHandler.SwipeCallback) obj);
        Objects.requireNonNull(fragment);
        Timber.d("Gesture Swipe Left", new Object[0]);
        // Moves to the next video only when there is one and no free-to-play session is active.
        if (SimplePlaybackFragment.hasNext(fragment.getVideo()) && !FreeToPlaySession.INSTANCE.isActive()) {
            Router.routeSchemeAuthority("local", "next");
        }
    }
}
