package app.deeplink;

import android.net.Uri;

import j.a.j0.g_2;

/**
 * Routes a local uri with StringPairDispatcher2 and returns the router's result unchanged.
 */
public final class SecondDispatcherLookup implements g_2 {
    public final Router routeHandler;

    public SecondDispatcherLookup(Router routeHandler) {
        this.routeHandler = routeHandler;
    }

    @Override
    public Object apply(Object input) {
        return routeHandler.routeLocalUri((Uri) input, StringPairDispatcher2.INSTANCE);
    }
}
