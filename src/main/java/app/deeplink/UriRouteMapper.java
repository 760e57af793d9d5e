package app.deeplink;

import android.net.Uri;

import j.a.j0.g_2;

/**
 * Routes the uri by id path and returns the router's result unchanged.
 */
public final class UriRouteMapper implements g_2 {
    public final Router routeHandler;

    public UriRouteMapper(Router routeHandler) {
        this.routeHandler = routeHandler;
    }

    @Override
    public Object apply(Object input) {
        return routeHandler.routeIdPath((Uri) input);
    }
}
