package app.deeplink;

/**
 * Routes a URI to the downloads screen and always reports true.
 */
public final class UriRetryHandler implements java8.util.function.Function {
    public final app.deeplink.Router router;

    public UriRetryHandler(app.deeplink.Router router) {
        this.router = router;
    }

    @Override
    public final java.lang.Object apply(java.lang.Object obj) {
        app.deeplink.Router router = this.router;
        android.net.Uri uri = (android.net.Uri) obj;
        router.routeWithListener(uri, ActivityRoutes::openDownloads);
        return Boolean.valueOf(true);
    }
}
