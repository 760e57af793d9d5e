/*
 * Routes an incoming Uri to the stats screen through the shared Router.
 */
package app.deeplink;

import android.net.Uri;

import java8.util.function.Function;

public final class StatsUriRoute implements Function {
    public final Router routeHandler;

    public StatsUriRoute(Router routeHandler) {
        this.routeHandler = routeHandler;
    }

    @Override
    public Object apply(Object input) {
        // The routing result is ignored, and true is returned.
        routeHandler.routeWithListener((Uri) input, ActivityRoutes::openStats);
        return true;
    }
}
