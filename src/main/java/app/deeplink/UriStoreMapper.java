package app.deeplink;

import android.net.Uri;

import j.a.j0.g_2;

public final class UriStoreMapper implements g_2 {
    @Override
    public final Object apply(final Object a) {
        // Calls the static routePath with this mapper's router, and always returns TRUE.
        Router.routePath(this.router, (Uri) a);
        return Boolean.TRUE;
    }

    public UriStoreMapper(final Router router) {
        this.router = router;
    }

    public final Router router;
}
