package app.deeplink;

import android.net.Uri;

import j.a.j0.g_2;

/**
 * Routes the uri to ActivityRoutes.openPremium and always returns true.
 */
public final class PremiumUriAction implements g_2 {
    public final Router routeHandler;

    public PremiumUriAction(Router routeHandler) {
        this.routeHandler = routeHandler;
    }

    @Override
    public Object apply(Object input) {
        routeHandler.routeLocalAction((Uri) input, ActivityRoutes::openPremium);
        return true;
    }
}
