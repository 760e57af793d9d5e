/*
 * Shared Router.LocalHandler that casts the route target to VideoHelper and calls skipToEpisode on
 * it. Any other target type throws ClassCastException.
 */
package app.deeplink;

import android.net.Uri;

import app.playback.presenter.VideoHelper;

public final class RouteNowPlayingListener implements Router.LocalHandler {
    @Override
    public final void perform(final Uri uri, final RouteTarget routeTarget) {
        ((VideoHelper) routeTarget).skipToEpisode();
    }

    public static final RouteNowPlayingListener INSTANCE = new RouteNowPlayingListener();
}
