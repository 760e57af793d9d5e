/*
 * Routes an incoming Uri to the forgot-password screen on ActivityRoutes through the shared
 * Router.
 */
package app.deeplink;

import android.net.Uri;

import java8.util.function.Function;

public final class ForgotPasswordUriAction implements Function {
    public final Router routeHandler;

    public ForgotPasswordUriAction(Router routeHandler) {
        this.routeHandler = routeHandler;
    }

    @Override
    public Object apply(Object input) {
        // True is returned whatever routeWithListener does.
        routeHandler.routeWithListener((Uri) input, ActivityRoutes::openForgotPassword);
        return true;
    }
}
