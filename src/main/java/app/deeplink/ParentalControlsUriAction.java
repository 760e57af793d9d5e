/*
 * Routes an incoming Uri to the parental controls screen on ActivityRoutes through the shared
 * Router.
 */
package app.deeplink;

import android.net.Uri;

import java8.util.function.Function;

public final class ParentalControlsUriAction implements Function {
    public final Router routeHandler;

    public ParentalControlsUriAction(Router routeHandler) {
        this.routeHandler = routeHandler;
    }

    @Override
    public Object apply(Object input) {
        // The routing result is dropped, and true is returned.
        routeHandler.routeWithListener((Uri) input, ActivityRoutes::openParentalControls);
        return true;
    }
}
