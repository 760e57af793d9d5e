package app.deeplink;

import android.net.Uri;

import j.a.j0.g_2;

/**
 * Maps a Uri to whatever routeWithAuthority returns, with NavigationStringAction as the target
 * action.
 */
public final class UriTransformFunction implements g_2 {
    public final Router router;

    public UriTransformFunction(Router router) {
        this.router = router;
    }

    @Override
    public final Object apply(Object o) {
        // The result comes from routing, so it can differ from the fixed true returned elsewhere.
        return router.routeWithAuthority((Uri) o, NavigationStringAction.INSTANCE);
    }
}
