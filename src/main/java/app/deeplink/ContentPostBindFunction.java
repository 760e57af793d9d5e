/*
 * Casts the input to CODESContentObject and routes it through the Router with an
 * OpenCategoryConsumer built from that same object, then returns true once routing returns.
 */
package app.deeplink;

import com.prinorix.entity.CODESContentObject;

import java8.util.function.Function;

public final class ContentPostBindFunction implements Function {
    public final Router router;

    public ContentPostBindFunction(Router router) {
        this.router = router;
    }

    @Override
    public final Object apply(Object o) {
        Router router = this.router;
        CODESContentObject object = (CODESContentObject) o;
        router.routeObjectWithListener(object, new OpenCategoryConsumer(object));
        return true;
    }
}
