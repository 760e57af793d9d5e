/*
 * Shared Router.LocalHandler that casts the route target to VideoHelper and logs
 * onRouteLocalToFinish at debug level through Timber. It then updates the watched time before
 * calling onPlaybackEnded. A target that is not a VideoHelper throws ClassCastException.
 */
package app.deeplink;

import android.net.Uri;

import app.playback.presenter.VideoHelper;
import timber.log.Timber;

public final class RouteFinishListener implements Router.LocalHandler {

    @Override
    public final void perform(final Uri uri, final RouteTarget routeTarget) {
        final VideoHelper helper = (VideoHelper) routeTarget;
        Timber.d("onRouteLocalToFinish", new Object[0]);
        helper.updateWatchedTime();
        helper.onPlaybackEnded();
    }

    public static final RouteFinishListener INSTANCE = new RouteFinishListener();
}
