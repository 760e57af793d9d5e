package app.deeplink;

import android.net.Uri;

import j.a.j0.g_2;

/**
 * Routes the uri to ActivityRoutes.openForgotPassword and always returns true.
 */
public final class ForgotPasswordUriAction implements g_2 {
    public final Router routeHandler;

    public ForgotPasswordUriAction(Router routeHandler) {
        this.routeHandler = routeHandler;
    }

    @Override
    public Object apply(Object input) {
        routeHandler.routeLocalAction((Uri) input, ActivityRoutes::openForgotPassword);
        return true;
    }
}
