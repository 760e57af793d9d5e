/*
 * Shared consumer for a swipe-right gesture on a SimplePlaybackFragment. It logs the gesture and
 * routes to the previous item, but only when navigation is allowed for the current video and no
 * free-to-play session is active.
 */
package app.download.ui;

import app.playback.access.FreeToPlaySession;
import app.deeplink.Router;
import app.playback2.SimplePlaybackFragment;
import app.ads.ui2.PlaybackFragment;

public final class GestureSwipeRightConsumer implements java8.util.function.Consumer {

    public static final GestureSwipeRightConsumer instance = new GestureSwipeRightConsumer();

    @Override
    public final void accept(Object o) {
        PlaybackFragment fragment = (SimplePlaybackFragment) o;
        timber.log.Timber.d("Gesture Swipe Right", new Object[0]);
        if (SimplePlaybackFragment.canNavigate(fragment.getVideo()) && !FreeToPlaySession.INSTANCE.isActive()) {
            // Navigation goes through the router as the "local"/"previous" scheme and authority
            // pair, not through a direct call on the fragment.
            Router.routeSchemeAuthority("local", "previous");
        }
    }

}
