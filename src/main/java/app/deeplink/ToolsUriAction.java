/*
 * Passes an incoming Uri through the shared Router to the tools screen on ActivityRoutes.
 */
package app.deeplink;

import android.net.Uri;

import java8.util.function.Function;

/** Routes the uri to ActivityRoutes.openTools */
public final class ToolsUriAction implements Function {
    public final Router routeHandler;

    public ToolsUriAction(Router routeHandler) {
        this.routeHandler = routeHandler;
    }

    @Override
    public Object apply(Object input) {
        // The routing result is ignored, so true comes back for every Uri.
        routeHandler.routeWithListener((Uri) input, ActivityRoutes::openTools);
        return true;
    }
}
