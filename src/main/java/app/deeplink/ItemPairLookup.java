package app.deeplink;

import android.net.Uri;

import j.a.j0.g_2;

/** Routes the uri with ItemPairBinder */
public final class ItemPairLookup implements g_2 {
    public final Router routeHandler;

    public ItemPairLookup(Router routeHandler) {
        this.routeHandler = routeHandler;
    }

    @Override
    public Object apply(Object input) {
        // The result of routeLocalUri is returned, not forced to true.
        return routeHandler.routeLocalUri((Uri) input, ItemPairBinder.INSTANCE);
    }
}
