/*
 * Shared Router.LocalHandler that casts the route target to VideoHelper and calls playPrevious. A
 * target of any other type throws ClassCastException.
 */
package app.deeplink;

import android.net.Uri;

import app.playback.presenter.VideoHelper;

public final class RoutePlayListener implements Router.LocalHandler {
    @Override
    public final void perform(final Uri uri, final RouteTarget routeTarget) {
        ((VideoHelper) routeTarget).playPrevious();
    }

    public static final RoutePlayListener INSTANCE = new RoutePlayListener();
}
