/*
 * Shared stateless three-argument consumer: it casts the third argument to ActivityRoutes and
 * opens a post, passing the first two arguments as strings in order.
 */
package app.deeplink;

public final class StringPairDispatcher2 implements app.media.TriConsumer {
    public static final app.deeplink.StringPairDispatcher2 INSTANCE = new app.deeplink.StringPairDispatcher2();

    @Override
    public final void accept(java.lang.Object obj, java.lang.Object obj2, java.lang.Object obj3) {
        ((ActivityRoutes) obj3).openPostId((java.lang.String) obj, (java.lang.String) obj2);
    }
}
