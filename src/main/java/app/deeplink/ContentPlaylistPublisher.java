package app.deeplink;

import com.prinorix.entity.CODESContentObject;

import j.a.j0.g_2;

/** Routes the content with a PlaylistConsumer for it */
public final class ContentPlaylistPublisher implements g_2 {
    public final Router routeHandler;

    public ContentPlaylistPublisher(Router routeHandler) {
        this.routeHandler = routeHandler;
    }

    @Override
    public Object apply(Object input) {
        // The PlaylistConsumer wraps the same input object being routed.
        routeHandler.routeObjectWithListener(
                (CODESContentObject) input,
                new PlaylistConsumer((CODESContentObject) input));
        return true;
    }
}
