/*
 * Shared stateless function that casts its input to Uri, throwing on other types, then returns
 * false for every Uri.
 */
package app.deeplink;

public final class UriRejectFilter implements java8.util.function.Function {
    public static final app.deeplink.UriRejectFilter INSTANCE = new app.deeplink.UriRejectFilter();

    @Override
    public final java.lang.Object apply(java.lang.Object obj) {
        android.net.Uri uri = (android.net.Uri) obj;
        return Boolean.valueOf(false);
    }
}
