package app.deeplink;

import android.net.Uri;

import j.a.j0.g_2;

/** Routes the uri to ActivityRoutes.openTools */
public final class ToolsUriAction implements g_2 {
    public final Router routeHandler;

    public ToolsUriAction(Router routeHandler) {
        this.routeHandler = routeHandler;
    }

    /**
     * Always returns true after routing.
     */
    @Override
    public Object apply(Object input) {
        routeHandler.routeLocalAction((Uri) input, ActivityRoutes::openTools);
        return true;
    }
}
