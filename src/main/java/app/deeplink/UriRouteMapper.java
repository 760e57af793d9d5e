/*
 * Routes an incoming Uri by its id path through the shared Router.
 */
package app.deeplink;

import android.net.Uri;

import java8.util.function.Function;

public final class UriRouteMapper implements Function {
    public final Router routeHandler;

    public UriRouteMapper(Router routeHandler) {
        this.routeHandler = routeHandler;
    }

    @Override
    public Object apply(Object input) {
        // The result of routeIdPath is returned unchanged.
        return routeHandler.routeIdPath((Uri) input);
    }
}
