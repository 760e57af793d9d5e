package app.deeplink;

import com.prinorix.entity.CODESContentObject;

import j.a.j0.g_2;

/**
 * Routes a content object, opening a category for that same object through the listener.
 */
public final class ContentPostBindFunction implements g_2 {
    public final Router router;

    public ContentPostBindFunction(Router router) {
        this.router = router;
    }

    @Override
    public final Object apply(Object o) {
        Router router = this.router;
        CODESContentObject object = (CODESContentObject) o;
        // The consumer captures the same object that is routed, so both refer to one item.
        router.routeObjectWithListener(object, new OpenCategoryConsumer(object));
        return true;
    }
}
