/*
 * Hands a content object to the Router's website routing and reports it as handled.
 */
package app.deeplink;

import com.prinorix.entity.CODESContentObject;

import java8.util.function.Function;

public final class ContentRouteFunction implements Function {
    public final Router routeHandler;

    public ContentRouteFunction(Router routeHandler) {
        this.routeHandler = routeHandler;
    }

    @Override
    public Object apply(Object input) {
        // Unlike the listener-based publishers, no consumer is attached here.
        routeHandler.routeWebsiteObject((CODESContentObject) input);
        return true;
    }
}
