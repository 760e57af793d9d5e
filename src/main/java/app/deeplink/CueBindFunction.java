package app.deeplink;

import com.prinorix.entity.CODESContentObject;

import j.a.j0.g_2;

/**
 * Routes a content object, opening that same object as a cue through the listener.
 */
public final class CueBindFunction implements g_2 {
    public final Router router;

    public CueBindFunction(Router router) {
        this.router = router;
    }

    @Override
    public final Object apply(Object o) {
        Router router = this.router;
        CODESContentObject object = (CODESContentObject) o;
        // CueAttachConsumer casts the object to Cue, so other content types fail later, inside the
        // listener.
        router.routeObjectWithListener(object, new CueAttachConsumer(object));
        return true;
    }
}
