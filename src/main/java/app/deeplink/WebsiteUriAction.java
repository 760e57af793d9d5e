/*
 * Routes an incoming Uri to the website screen through the shared Router.
 */
package app.deeplink;

import android.net.Uri;

import java8.util.function.Function;

public final class WebsiteUriAction implements Function {
    public final Router routeHandler;

    public WebsiteUriAction(Router routeHandler) {
        this.routeHandler = routeHandler;
    }

    @Override
    public Object apply(Object input) {
        // The routing outcome is dropped, and true is returned.
        routeHandler.routeWithListener((Uri) input, ActivityRoutes::openWebsite);
        return true;
    }
}
