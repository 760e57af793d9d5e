/*
 * Casts its argument to Uri and returns whatever router.routeWithAuthority yields for it with
 * GameIdPairConsumer.INSTANCE, rather than a fixed Boolean.TRUE.
 */
package app.deeplink;

import android.net.Uri;

import java8.util.function.Function;

public final class UriLookupMapper implements Function {
    @Override
    public final Object apply(final Object a) {
        return this.router.routeWithAuthority((Uri) a, GameIdPairConsumer.INSTANCE);
    }

    public UriLookupMapper(final Router router) {
        this.router = router;
    }

    public final Router router;
}
