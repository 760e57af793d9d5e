package app.deeplink;

import android.net.Uri;

import java8.util.function.Function;

/** Routes the uri with ItemPairBinder */
public final class ItemPairLookup implements Function {
    public final Router routeHandler;

    public ItemPairLookup(Router routeHandler) {
        this.routeHandler = routeHandler;
    }

    @Override
    public Object apply(Object input) {
        // The result of routeWithAuthority is returned, not forced to true.
        return routeHandler.routeWithAuthority((Uri) input, ItemPairBinder.INSTANCE);
    }
}
