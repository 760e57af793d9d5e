package app.deeplink;

import android.net.Uri;

import j.a.j0.g_2;

/** Routes the uri to ActivityRoutes.openRadio */
public final class RadioUriAction implements g_2 {
    public final Router routeHandler;

    public RadioUriAction(Router routeHandler) {
        this.routeHandler = routeHandler;
    }

    /**
     * Always returns true after routing, so this step never filters the stream.
     */
    @Override
    public Object apply(Object input) {
        routeHandler.routeLocalAction((Uri) input, ActivityRoutes::openRadio);
        return true;
    }
}
