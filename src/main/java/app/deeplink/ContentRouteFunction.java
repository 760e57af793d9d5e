package app.deeplink;

import com.prinorix.entity.CODESContentObject;

import j.a.j0.g_2;

/**
 * Routes content through routeWebsiteObject and always returns true afterwards.
 */
public final class ContentRouteFunction implements g_2 {
    public final Router routeHandler;

    public ContentRouteFunction(Router routeHandler) {
        this.routeHandler = routeHandler;
    }

    @Override
    public Object apply(Object input) {
        routeHandler.routeWebsiteObject((CODESContentObject) input);
        return true;
    }
}
