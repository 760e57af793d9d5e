package app.deeplink;

/**
 * Applies a URI by routing it to the login screen; always reports true, so the caller treats
 * the URI as handled.
 */
public final class UriEventHandler implements java8.util.function.Function {
    public final app.deeplink.Router router;

    public UriEventHandler(app.deeplink.Router router) {
        this.router = router;
    }

    @Override
    public final java.lang.Object apply(java.lang.Object obj) {
        app.deeplink.Router router = this.router;
        android.net.Uri uri = (android.net.Uri) obj;
        router.routeWithListener(uri, ActivityRoutes::openLogin);
        return Boolean.valueOf(true);
    }
}
