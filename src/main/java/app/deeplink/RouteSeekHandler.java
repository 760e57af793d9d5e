/*
 * Seeks the target's ExoPlayer to a time read from the uri's last path segment; the target must be
 * a VideoHelper.
 */
package app.deeplink;

import android.net.Uri;

import app.download.ui.ViewUtils;
import app.playback.presenter.VideoHelper;

import timber.log.Timber;

/** LocalHandler seek: uri last segment parsed as seconds → seek player to millis */
public final class RouteSeekHandler implements Router.LocalHandler {
    public static final RouteSeekHandler INSTANCE = new RouteSeekHandler();

    @Override
    public void perform(Uri uri, RouteTarget target) {
        // Seconds become milliseconds, so "12.5" gives 12500; the long cast drops any fraction of
        // a millisecond.
        long millis = (long) (ViewUtils.parseFloat(uri.getLastPathSegment(), 0.0f) * 1000);
        VideoHelper vh = (VideoHelper) target;
        Timber.d("onRouteLocalToSeek %s", millis);
        com.google.android.exoplayer2.ExoPlayer player = vh.exoPlayer;
        // No seek happens when the helper's player is null.
        if (player != null) {
            player.seekTo(millis);
        }
    }
}
