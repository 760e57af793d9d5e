/*
 * Routes a content object through the Router with a VideoAttachConsumer built for that object.
 */
package app.deeplink;

import com.prinorix.entity.CODESContentObject;

import java8.util.function.Function;

/** Routes the content with a VideoAttachConsumer for it */
public final class ContentTaskPublisher implements Function {
    public final Router routeHandler;

    public ContentTaskPublisher(Router routeHandler) {
        this.routeHandler = routeHandler;
    }

    @Override
    public Object apply(Object input) {
        // Both arguments are the same input, so the consumer acts on the content being routed.
        routeHandler.routeObjectWithListener(
                (CODESContentObject) input,
                new VideoAttachConsumer((CODESContentObject) input));
        // True is returned whatever the routing call does.
        return true;
    }
}
