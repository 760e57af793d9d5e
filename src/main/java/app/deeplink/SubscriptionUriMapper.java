/*
 * Casts its argument to Uri and passes it to router.routeWithListener with
 * ActivityRoutes::openSubscriptions as the listener, then returns Boolean.TRUE.
 */
package app.deeplink;

import android.net.Uri;

import java8.util.function.Function;

public final class SubscriptionUriMapper implements Function {
    @Override
    public final Object apply(final Object a) {
        this.router.routeWithListener((Uri) a, ActivityRoutes::openSubscriptions);
        return Boolean.TRUE;
    }

    public SubscriptionUriMapper(final Router router) {
        this.router = router;
    }

    public final Router router;
}
