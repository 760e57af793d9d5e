package app.deeplink;

import android.net.Uri;

import j.a.j0.g_2;

/**
 * Routes the uri to ActivityRoutes.openNotifications and always returns true.
 */
public final class NotificationsUriAction implements g_2 {
    public final Router routeHandler;

    public NotificationsUriAction(Router routeHandler) {
        this.routeHandler = routeHandler;
    }

    @Override
    public Object apply(Object input) {
        routeHandler.routeLocalAction((Uri) input, ActivityRoutes::openNotifications);
        return true;
    }
}
