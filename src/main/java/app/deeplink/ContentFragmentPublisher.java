/*
 * Routes a content object through the Router, pairing it with a CollectionAttacher that opens it
 * as a Collection.
 */
package app.deeplink;

import com.prinorix.entity.CODESContentObject;

import java8.util.function.Function;

/** Routes the content with a CollectionAttacher for it */
public final class ContentFragmentPublisher implements Function {
    public final Router routeHandler;

    public ContentFragmentPublisher(Router routeHandler) {
        this.routeHandler = routeHandler;
    }

    @Override
    public Object apply(Object input) {
        // The cast happens once, and the same reference goes to both the router and the consumer.
        CODESContentObject content = (CODESContentObject) input;
        routeHandler.routeObjectWithListener(content, new CollectionAttacher(content));
        // True is returned whatever routeObjectWithListener does.
        return true;
    }
}
