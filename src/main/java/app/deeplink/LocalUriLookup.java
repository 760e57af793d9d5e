/*
 * Routes an incoming Uri by authority with the StringPairOnlyConsumer handler, which opens a video
 * id.
 */
package app.deeplink;

import android.net.Uri;

import java8.util.function.Function;

public final class LocalUriLookup implements Function {
    public final Router routeHandler;

    public LocalUriLookup(Router routeHandler) {
        this.routeHandler = routeHandler;
    }

    @Override
    public Object apply(Object input) {
        // Whatever routeWithAuthority returns is passed back unchanged.
        return routeHandler.routeWithAuthority((Uri) input, StringPairOnlyConsumer.INSTANCE);
    }
}
