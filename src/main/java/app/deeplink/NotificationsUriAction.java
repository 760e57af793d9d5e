/*
 * Routes an incoming Uri to the notifications screen on ActivityRoutes through the shared Router.
 */
package app.deeplink;

import android.net.Uri;

import java8.util.function.Function;

public final class NotificationsUriAction implements Function {
    public final Router routeHandler;

    public NotificationsUriAction(Router routeHandler) {
        this.routeHandler = routeHandler;
    }

    @Override
    public Object apply(Object input) {
        // True is returned regardless of what routeWithListener does.
        routeHandler.routeWithListener((Uri) input, ActivityRoutes::openNotifications);
        return true;
    }
}
