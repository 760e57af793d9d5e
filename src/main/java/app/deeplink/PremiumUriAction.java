/*
 * Routes an incoming Uri to the premium screen through the shared Router.
 */
package app.deeplink;

import android.net.Uri;

import java8.util.function.Function;

public final class PremiumUriAction implements Function {
    public final Router routeHandler;

    public PremiumUriAction(Router routeHandler) {
        this.routeHandler = routeHandler;
    }

    @Override
    public Object apply(Object input) {
        // The routing outcome is ignored; true is returned.
        routeHandler.routeWithListener((Uri) input, ActivityRoutes::openPremium);
        return true;
    }
}
