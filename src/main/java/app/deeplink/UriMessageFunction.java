package app.deeplink;

import android.net.Uri;

import j.a.j0.g_2;

/**
 * Routes the Uri so the listener ends up opening the user screen.
 */
public final class UriMessageFunction implements g_2 {
    public final Router router;

    public UriMessageFunction(Router router) {
        this.router = router;
    }

    @Override
    public final Object apply(Object o) {
        router.routeWithListener((Uri) o, ActivityRoutes::openUser);
        // Always true, whatever routing did, so downstream code cannot detect a failed route.
        return true;
    }
}
