/*
 * Shared stateless TriConsumer that casts its first two arguments to String and its third to
 * ActivityRoutes, then calls openCollection with the two strings in the order given.
 */
package app.deeplink;

import app.media.TriConsumer;

public final class StringPairDispatcher implements TriConsumer {
    public static final StringPairDispatcher INSTANCE = new StringPairDispatcher();

    @Override
    public final void accept(Object o, Object o2, Object o3) {
        String first = (String) o;
        String second = (String) o2;
        ActivityRoutes routes = (ActivityRoutes) o3;
        int zero = Router.ZERO;
        routes.openCollection(first, second);
    }
}
