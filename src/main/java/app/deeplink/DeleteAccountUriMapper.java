/*
 * Casts its argument to Uri and passes it to router.routeWithListener with
 * ActivityRoutes::deleteAccount as the listener, then returns Boolean.TRUE.
 */
package app.deeplink;

import android.net.Uri;

import java8.util.function.Function;

public final class DeleteAccountUriMapper implements Function {
    @Override
    public final Object apply(final Object a) {
        this.router.routeWithListener((Uri) a, ActivityRoutes::deleteAccount);
        return Boolean.TRUE;
    }

    public DeleteAccountUriMapper(final Router router) {
        this.router = router;
    }

    public final Router router;
}
