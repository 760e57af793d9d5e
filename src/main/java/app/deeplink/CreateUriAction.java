/*
 * Routes an incoming Uri to the create screen through the shared Router.
 */
package app.deeplink;

import android.net.Uri;

import java8.util.function.Function;

public final class CreateUriAction implements Function {
    public final Router routeHandler;

    public CreateUriAction(Router routeHandler) {
        this.routeHandler = routeHandler;
    }

    @Override
    public Object apply(Object input) {
        // The result of routing is dropped, and true is returned.
        routeHandler.routeWithListener((Uri) input, ActivityRoutes::openCreate);
        return true;
    }
}
