package app.deeplink;

import android.net.Uri;

import j.a.j0.g_2;

/**
 * Routes a local uri with StringPairDispatcher and returns the router's result unchanged.
 */
public final class DispatcherLookup implements g_2 {
    public final Router routeHandler;

    public DispatcherLookup(Router routeHandler) {
        this.routeHandler = routeHandler;
    }

    @Override
    public Object apply(Object input) {
        return routeHandler.routeLocalUri((Uri) input, StringPairDispatcher.INSTANCE);
    }
}
