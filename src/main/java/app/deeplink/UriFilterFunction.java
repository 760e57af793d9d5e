package app.deeplink;

import android.net.Uri;

import java8.util.function.Function;

/**
 * Maps a Uri to whatever routeWithAuthority returns, with ShowPairBinder as the target action.
 */
public final class UriFilterFunction implements Function {
    public final Router router;

    public UriFilterFunction(Router router) {
        this.router = router;
    }

    @Override
    public final Object apply(Object o) {
        // The result comes from routing, unlike the listener-based functions that always return
        // true.
        return router.routeWithAuthority((Uri) o, ShowPairBinder.INSTANCE);
    }
}
