package app.deeplink;

import android.net.Uri;

import j.a.j0.g_2;

/** Routes the uri to ActivityRoutes.openProfile */
public final class ProfileUriAction implements g_2 {
    public final Router routeHandler;

    public ProfileUriAction(Router routeHandler) {
        this.routeHandler = routeHandler;
    }

    @Override
    public Object apply(Object input) {
        // Always returns true after routing, whatever routeLocalAction does.
        routeHandler.routeLocalAction((Uri) input, ActivityRoutes::openProfile);
        return true;
    }
}
