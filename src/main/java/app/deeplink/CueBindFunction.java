/*
 * Routes the input CODESContentObject through the Router with a CueAttachConsumer over the same
 * object, whose accept opens it as a Cue, and returns true afterwards.
 */
package app.deeplink;

import com.prinorix.entity.CODESContentObject;

import java8.util.function.Function;

public final class CueBindFunction implements Function {
    public final Router router;

    public CueBindFunction(Router router) {
        this.router = router;
    }

    @Override
    public final Object apply(Object o) {
        Router router = this.router;
        CODESContentObject object = (CODESContentObject) o;
        router.routeObjectWithListener(object, new CueAttachConsumer(object));
        return true;
    }
}
