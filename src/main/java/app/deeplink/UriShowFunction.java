package app.deeplink;

import android.net.Uri;

import j.a.j0.g_2;

/**
 * Routes a Uri so the listener ends up opening the language settings screen.
 */
public final class UriShowFunction implements g_2 {
    public final Router router;

    public UriShowFunction(Router router) {
        this.router = router;
    }

    @Override
    public final Object apply(Object o) {
        router.routeWithListener((Uri) o, ActivityRoutes::openLanguageSettings);
        // Always true, whatever routing did, so downstream code cannot detect a failed route.
        return true;
    }
}
