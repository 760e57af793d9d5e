package app.deeplink;

import android.net.Uri;

import j.a.j0.g_2;

public final class LogoutUriMapper implements g_2 {

    @Override
    public final Object apply(final Object a) {
        // Routing is delegated with openLogout as the follow-up action, and the result is always
        // TRUE.
        this.router.routeWithListener((Uri) a, ActivityRoutes::openLogout);
        return Boolean.TRUE;
    }

    public LogoutUriMapper(final Router router) {
        this.router = router;
    }

    public final Router router;
}
