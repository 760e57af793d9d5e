package app.deeplink;

import android.net.Uri;

import j.a.j0.g_2;

/**
 * Same as StatsUriAction: routes the uri to openStats and returns true.
 */
public final class StatsUriRoute implements g_2 {
    public final Router routeHandler;

    public StatsUriRoute(Router routeHandler) {
        this.routeHandler = routeHandler;
    }

    @Override
    public Object apply(Object input) {
        routeHandler.routeLocalAction((Uri) input, ActivityRoutes::openStats);
        return true;
    }
}
