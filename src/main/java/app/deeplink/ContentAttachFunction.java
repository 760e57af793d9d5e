/*
 * Casts the input to CODESContentObject and routes it through the Router with a UserInfoConsumer
 * built from that same object, then returns true once routing returns.
 */
package app.deeplink;

import com.prinorix.entity.CODESContentObject;

import java8.util.function.Function;

public final class ContentAttachFunction implements Function {
    public final Router router;

    public ContentAttachFunction(Router router) {
        this.router = router;
    }

    @Override
    public final Object apply(Object o) {
        Router router = this.router;
        CODESContentObject object = (CODESContentObject) o;
        router.routeObjectWithListener(object, new UserInfoConsumer(object));
        return true;
    }
}
