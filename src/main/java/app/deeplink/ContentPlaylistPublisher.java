/*
 * Routes a content object through the Router with a PlaylistConsumer that opens it as a playlist.
 */
package app.deeplink;

import com.prinorix.entity.CODESContentObject;

import java8.util.function.Function;

/** Routes the content with a PlaylistConsumer for it */
public final class ContentPlaylistPublisher implements Function {
    public final Router routeHandler;

    public ContentPlaylistPublisher(Router routeHandler) {
        this.routeHandler = routeHandler;
    }

    @Override
    public Object apply(Object input) {
        // The consumer captures the same object being routed, so the listener opens exactly that
        // content.
        routeHandler.routeObjectWithListener(
                (CODESContentObject) input,
                new PlaylistConsumer((CODESContentObject) input));
        // True is returned for every input.
        return true;
    }
}
