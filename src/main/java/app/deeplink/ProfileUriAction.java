package app.deeplink;

import android.net.Uri;

import java8.util.function.Function;

/** Routes the uri to ActivityRoutes.openProfile */
public final class ProfileUriAction implements Function {
    public final Router routeHandler;

    public ProfileUriAction(Router routeHandler) {
        this.routeHandler = routeHandler;
    }

    @Override
    public Object apply(Object input) {
        // Always returns true after routing, whatever routeWithListener does.
        routeHandler.routeWithListener((Uri) input, ActivityRoutes::openProfile);
        return true;
    }
}
