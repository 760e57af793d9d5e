/*
 * Routes the input, cast to Uri, through the Router with ActivityRoutes::openCmpConsent as the
 * listener, and returns true once routing returns normally.
 */
package app.deeplink;

import android.net.Uri;

import java8.util.function.Function;

public final class UriDismissFunction implements Function {
    public final Router router;

    public UriDismissFunction(Router router) {
        this.router = router;
    }

    @Override
    public final Object apply(Object o) {
        router.routeWithListener((Uri) o, ActivityRoutes::openCmpConsent);
        return true;
    }
}
