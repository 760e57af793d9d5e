/*
 * Casts the input to CODESContentObject and routes it through the Router with a
 * RadioStationConsumer built from that same object, then returns true once routing returns.
 */
package app.deeplink;

import com.prinorix.entity.CODESContentObject;

import java8.util.function.Function;

public final class ContentBindFunction implements Function {
    public final Router router;

    public ContentBindFunction(Router router) {
        this.router = router;
    }

    @Override
    public final Object apply(Object o) {
        Router router = this.router;
        CODESContentObject object = (CODESContentObject) o;
        router.routeObjectWithListener(object, new RadioStationConsumer(object));
        return true;
    }
}
