package app.deeplink;

import android.net.Uri;

import j.a.j0.g_2;

/**
 * Maps a Uri to whatever routeWithAuthority returns, with PairBinder as the target action.
 */
public final class UriFilterFunction implements g_2 {
    public final Router router;

    public UriFilterFunction(Router router) {
        this.router = router;
    }

    @Override
    public final Object apply(Object o) {
        // The result comes from routing, unlike the listener-based functions that always return
        // true.
        return router.routeWithAuthority((Uri) o, PairBinder.INSTANCE);
    }
}
