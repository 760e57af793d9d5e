/*
 * Casts its argument to Uri and routes it through router.routeWithListener with
 * ActivityRoutes::openLogout as the listener, then returns Boolean.TRUE.
 */
package app.deeplink;

import android.net.Uri;

import java8.util.function.Function;

public final class LogoutUriMapper implements Function {

    @Override
    public final Object apply(final Object a) {
        this.router.routeWithListener((Uri) a, ActivityRoutes::openLogout);
        return Boolean.TRUE;
    }

    public LogoutUriMapper(final Router router) {
        this.router = router;
    }

    public final Router router;
}
