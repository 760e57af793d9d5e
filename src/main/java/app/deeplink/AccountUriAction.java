/*
 * Routes an incoming Uri to the account screen through the shared Router.
 */
package app.deeplink;

import android.net.Uri;

import java8.util.function.Function;

public final class AccountUriAction implements Function {
    public final Router routeHandler;

    public AccountUriAction(Router routeHandler) {
        this.routeHandler = routeHandler;
    }

    @Override
    public Object apply(Object input) {
        routeHandler.routeWithListener((Uri) input, ActivityRoutes::openAccount);
        // Returns true whatever routeWithListener does, so the Uri counts as handled.
        return true;
    }
}
