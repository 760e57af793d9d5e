package app.deeplink;

import android.net.Uri;

import j.a.j0.g_2;

/** Routes the uri with TvGlobalSearchPairConsumer */
public final class TvGlobalSearchLookup implements g_2 {
    public final Router routeHandler;

    public TvGlobalSearchLookup(Router routeHandler) {
        this.routeHandler = routeHandler;
    }

    @Override
    public Object apply(Object input) {
        // The result of routeLocalUri is returned, not forced to true.
        return routeHandler.routeLocalUri((Uri) input, TvGlobalSearchPairConsumer.INSTANCE);
    }
}
