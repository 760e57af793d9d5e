/*
 * Routes an incoming Uri by authority with the StringPairDispatcher2 handler.
 */
package app.deeplink;

import android.net.Uri;

import java8.util.function.Function;

public final class SecondDispatcherLookup implements Function {
    public final Router routeHandler;

    public SecondDispatcherLookup(Router routeHandler) {
        this.routeHandler = routeHandler;
    }

    @Override
    public Object apply(Object input) {
        // The result of routeWithAuthority is returned as is.
        return routeHandler.routeWithAuthority((Uri) input, StringPairDispatcher2.INSTANCE);
    }
}
