/*
 * Shared stateless function returning its argument unchanged after a Uri cast, so a non-Uri input
 * throws ClassCastException.
 */
package app.deeplink;

public final class UriIdentityMapper implements java8.util.function.Function {
    public static final app.deeplink.UriIdentityMapper INSTANCE = new app.deeplink.UriIdentityMapper();

    @Override
    public final java.lang.Object apply(java.lang.Object obj) {
        return (android.net.Uri) obj;
    }
}
