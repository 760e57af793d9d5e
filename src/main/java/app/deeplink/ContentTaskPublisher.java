package app.deeplink;

import com.prinorix.entity.CODESContentObject;

import j.a.j0.g_2;

/** Routes the content with a ContentOpenConsumer for it */
public final class ContentTaskPublisher implements g_2 {
    public final Router routeHandler;

    public ContentTaskPublisher(Router routeHandler) {
        this.routeHandler = routeHandler;
    }

    @Override
    public Object apply(Object input) {
        // The listener wraps the same input object being routed.
        routeHandler.routeObjectWithListener(
                (CODESContentObject) input,
                new ContentOpenConsumer((CODESContentObject) input));
        return true;
    }
}
