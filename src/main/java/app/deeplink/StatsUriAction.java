package app.deeplink;

import android.net.Uri;

import j.a.j0.g_2;

/** Routes the uri to ActivityRoutes.openStats */
public final class StatsUriAction implements g_2 {
    public final Router routeHandler;

    public StatsUriAction(Router routeHandler) {
        this.routeHandler = routeHandler;
    }

    @Override
    public Object apply(Object input) {
        // Always returns true after routing.
        routeHandler.routeLocalAction((Uri) input, ActivityRoutes::openStats);
        return true;
    }
}
