package app.deeplink;

import android.net.Uri;

import j.a.j0.g_2;

/**
 * Maps a Uri to whatever routeWithAuthority returns, with ThreeArgConsumer as the three-argument
 * target action.
 */
public final class UriResolveFunction implements g_2 {
    public final Router router;

    public UriResolveFunction(Router router) {
        this.router = router;
    }

    @Override
    public final Object apply(Object o) {
        // The cast throws ClassCastException if the stream emits anything other than a Uri.
        return router.routeWithAuthority((Uri) o, ThreeArgConsumer.INSTANCE);
    }
}
