package app.deeplink;

import android.net.Uri;

import j.a.j0.g_2;

/**
 * Routes the uri to ActivityRoutes.openWebsite and always returns true.
 */
public final class WebsiteUriAction implements g_2 {
    public final Router routeHandler;

    public WebsiteUriAction(Router routeHandler) {
        this.routeHandler = routeHandler;
    }

    @Override
    public Object apply(Object input) {
        routeHandler.routeLocalAction((Uri) input, ActivityRoutes::openWebsite);
        return true;
    }
}
