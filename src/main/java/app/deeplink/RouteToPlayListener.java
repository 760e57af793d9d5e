/*
 * Shared Router.LocalHandler that casts the route target to VideoHelper and logs
 * onRouteLocalToPlay through Timber at debug level before calling resume. A non-VideoHelper target
 * throws ClassCastException.
 */
package app.deeplink;

import android.net.Uri;

import app.playback.presenter.VideoHelper;
import timber.log.Timber;

public final class RouteToPlayListener implements Router.LocalHandler {
    @Override
    public final void perform(final Uri uri, final RouteTarget routeTarget) {
        final VideoHelper helper = (VideoHelper) routeTarget;
        Timber.d("onRouteLocalToPlay", new Object[0]);
        helper.resume();
    }

    public static final RouteToPlayListener INSTANCE = new RouteToPlayListener();
}
