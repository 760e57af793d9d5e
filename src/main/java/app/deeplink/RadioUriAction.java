/*
 * Sends an incoming Uri through the shared Router to the radio screen on ActivityRoutes.
 */
package app.deeplink;

import android.net.Uri;

import java8.util.function.Function;

/** Routes the uri to ActivityRoutes.openRadio */
public final class RadioUriAction implements Function {
    public final Router routeHandler;

    public RadioUriAction(Router routeHandler) {
        this.routeHandler = routeHandler;
    }

    @Override
    public Object apply(Object input) {
        // Nothing from routeWithListener is checked, so the Uri always counts as handled.
        routeHandler.routeWithListener((Uri) input, ActivityRoutes::openRadio);
        return true;
    }
}
