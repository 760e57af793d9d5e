/*
 * Routes a content object through the Router instance with a ShowConsumer that captures that same
 * object.
 */
package app.deeplink;

import com.prinorix.entity.CODESContentObject;

import java8.util.function.Function;

/** Routes the content with a ShowConsumer for it */
public final class ContentAdapterPublisher implements Function {
    public final Router routeHandler;

    public ContentAdapterPublisher(Router routeHandler) {
        this.routeHandler = routeHandler;
    }

    @Override
    public Object apply(Object input) {
        // A new consumer is built on each call, so every route carries its own content.
        routeHandler.routeObjectWithListener(
                (CODESContentObject) input,
                new ShowConsumer((CODESContentObject) input));
        // The result of routing is ignored; true is always returned.
        return true;
    }
}
