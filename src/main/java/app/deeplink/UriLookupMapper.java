package app.deeplink;

import android.net.Uri;

import j.a.j0.g_2;

public final class UriLookupMapper implements g_2 {
    @Override
    public final Object apply(final Object a) {
        // Unlike the other mappers, this returns whatever routeWithAuthority returns instead of a
        // fixed TRUE.
        return this.router.routeWithAuthority((Uri) a, StringPairJConsumer.INSTANCE);
    }

    public UriLookupMapper(final Router router) {
        this.router = router;
    }

    public final Router router;
}
