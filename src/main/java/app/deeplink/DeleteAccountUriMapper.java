package app.deeplink;

import android.net.Uri;

import j.a.j0.g_2;

public final class DeleteAccountUriMapper implements g_2 {
    @Override
    public final Object apply(final Object a) {
        // Uses deleteAccount as the follow-up action, and the result is always TRUE.
        this.router.routeWithListener((Uri) a, ActivityRoutes::deleteAccount);
        return Boolean.TRUE;
    }

    public DeleteAccountUriMapper(final Router router) {
        this.router = router;
    }

    public final Router router;
}
