package app.deeplink;

import android.net.Uri;

import app.common.util.ViewUtils;
import app.playback.presenter.VideoHelper;

import t.a.a;

/** LocalHandler seek: uri last segment parsed as seconds → seek player to millis */
public final class RouteSeekHandler implements Router.LocalHandler {
    public static final RouteSeekHandler INSTANCE = new RouteSeekHandler();

    @Override
    public void handle(Uri uri, RouteTarget target) {
        // Unparsable or missing segment gives 0; "12.5" seconds gives 12500 millis, truncated
        // toward zero.
        long millis = (long) (ViewUtils.parseFloat(uri.getLastPathSegment(), 0.0f) * 1000);
        // Target must be a VideoHelper, or the cast throws.
        VideoHelper vh = (VideoHelper) target;
        a.d.a("onRouteLocalToSeek %s", millis);
        g.l.a.c.y1 player = vh.exoPlayer;
        // Without a player the seek is skipped silently.
        if (player != null) {
            player.h0(millis, 5);
        }
    }
}
