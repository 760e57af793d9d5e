/*
 * Casts its argument to Uri and routes it through router.routeWithListener with
 * ActivityRoutes::openRegister as the listener, then returns Boolean.TRUE.
 */
package app.deeplink;

import android.net.Uri;

import java8.util.function.Function;

public final class RegisterUriMapper implements Function {
    @Override
    public final Object apply(final Object a) {
        this.router.routeWithListener((Uri) a, ActivityRoutes::openRegister);
        return Boolean.TRUE;
    }

    public RegisterUriMapper(final Router router) {
        this.router = router;
    }

    public final Router router;
}
