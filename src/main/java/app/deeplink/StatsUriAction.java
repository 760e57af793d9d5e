/*
 * Passes an incoming Uri through the shared Router to openStats and reports it as handled.
 */
package app.deeplink;

import android.net.Uri;

import java8.util.function.Function;

/** Routes the uri to ActivityRoutes.openStats */
public final class StatsUriAction implements Function {
    public final Router routeHandler;

    public StatsUriAction(Router routeHandler) {
        this.routeHandler = routeHandler;
    }

    @Override
    public Object apply(Object input) {
        // True is returned whatever routeWithListener does.
        routeHandler.routeWithListener((Uri) input, ActivityRoutes::openStats);
        return true;
    }
}
