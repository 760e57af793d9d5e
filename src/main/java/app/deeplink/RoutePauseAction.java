/*
 * Local route handler that ignores the Uri and treats the route target as a VideoHelper. A null
 * target throws NullPointerException before anything is logged; otherwise it writes a Timber debug
 * line and calls pause.
 */
package app.deeplink;

import android.net.Uri;

import app.playback.presenter.VideoHelper;

import java.util.Objects;

import timber.log.Timber;

public final class RoutePauseAction implements Router.LocalHandler {
    public static final RoutePauseAction INSTANCE = new RoutePauseAction();

    @Override
    public final void perform(Uri uri, RouteTarget routeTarget) {
        int zero = Router.ZERO;
        VideoHelper helper = (VideoHelper) routeTarget;
        Objects.requireNonNull(helper);
        Object[] args = new Object[0];
        Timber.d("onRouteLocalToPause", args);
        helper.pause();
    }
}
