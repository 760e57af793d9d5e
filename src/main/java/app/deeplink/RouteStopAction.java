/*
 * Local route handler that ignores the Uri and calls playNext on the route target cast to
 * VideoHelper; it does not log, and a null target fails at that call.
 */
package app.deeplink;

import android.net.Uri;

import app.playback.presenter.VideoHelper;

public final class RouteStopAction implements Router.LocalHandler {
    public static final RouteStopAction INSTANCE = new RouteStopAction();

    @Override
    public final void perform(Uri uri, RouteTarget routeTarget) {
        int zero = Router.ZERO;
        VideoHelper helper = (VideoHelper) routeTarget;
        helper.playNext();
    }
}
