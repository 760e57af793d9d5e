/*
 * Casts the input to Uri and routes it with NavigationStringAction.INSTANCE as the action,
 * returning routeWithAuthority's own result rather than a fixed value.
 */
package app.deeplink;

import android.net.Uri;

import java8.util.function.Function;

public final class UriTransformFunction implements Function {
    public final Router router;

    public UriTransformFunction(Router router) {
        this.router = router;
    }

    @Override
    public final Object apply(Object o) {
        return router.routeWithAuthority((Uri) o, NavigationStringAction.INSTANCE);
    }
}
