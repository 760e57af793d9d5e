/*
 * Shared stateless TriConsumer that casts its first two arguments to String and its third to
 * ActivityRoutes, then calls openPlaylistId with the two strings in order.
 */
package app.deeplink;

import app.media.TriConsumer;

public final class StringPairSink implements TriConsumer {
    public static final StringPairSink INSTANCE = new StringPairSink();

    @Override
    public final void accept(Object o, Object o2, Object o3) {
        String first = (String) o;
        String second = (String) o2;
        ActivityRoutes routes = (ActivityRoutes) o3;
        int zero = Router.ZERO;
        routes.openPlaylistId(first, second);
    }
}
