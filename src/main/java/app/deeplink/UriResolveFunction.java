package app.deeplink;

import android.net.Uri;

import java8.util.function.Function;

/**
 * Maps a Uri to whatever routeWithAuthority returns, with FormOpener as the three-argument
 * target action.
 */
public final class UriResolveFunction implements Function {
    public final Router router;

    public UriResolveFunction(Router router) {
        this.router = router;
    }

    @Override
    public final Object apply(Object o) {
        // The cast throws ClassCastException if the stream emits anything other than a Uri.
        return router.routeWithAuthority((Uri) o, FormOpener.INSTANCE);
    }
}
