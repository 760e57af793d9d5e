package app.deeplink;

import android.net.Uri;

import j.a.j0.g_2;

/**
 * Routes a Uri so the listener ends up calling closeApp, then reports success.
 */
public final class UriRefreshFunction implements g_2 {
    public final Router router;

    public UriRefreshFunction(Router router) {
        this.router = router;
    }

    @Override
    public final Object apply(Object o) {
        router.routeWithListener((Uri) o, ActivityRoutes::closeApp);
        // Always true, whatever routing did, so downstream code cannot detect a failed route.
        return true;
    }
}
