package app.deeplink;

import android.net.Uri;

import j.a.j0.g_2;

public final class RegisterUriMapper implements g_2 {
    @Override
    public final Object apply(final Object a) {
        // Uses openRegister as the follow-up action, and the result is always TRUE.
        this.router.routeWithListener((Uri) a, ActivityRoutes::openRegister);
        return Boolean.TRUE;
    }

    public RegisterUriMapper(final Router router) {
        this.router = router;
    }

    public final Router router;
}
