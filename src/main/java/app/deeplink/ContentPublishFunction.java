/*
 * Routes a content object through the Router with an ImageConsumer that opens it as an Image.
 */
package app.deeplink;

import com.prinorix.entity.CODESContentObject;

import java8.util.function.Function;

/** Routes the content with an ImageConsumer for it */
public final class ContentPublishFunction implements Function {
    public final Router routeHandler;

    public ContentPublishFunction(Router routeHandler) {
        this.routeHandler = routeHandler;
    }

    @Override
    public Object apply(Object input) {
        // A fresh ImageConsumer is made per call and holds the routed object itself.
        routeHandler.routeObjectWithListener(
                (CODESContentObject) input,
                new ImageConsumer((CODESContentObject) input));
        // Routing results are not checked; true is returned.
        return true;
    }
}
