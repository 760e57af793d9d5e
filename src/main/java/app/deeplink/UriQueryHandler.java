package app.deeplink;

/**
 * Routes a URI with the query handler and always reports true.
 */
public final class UriQueryHandler implements j.a.j0.g_2 {
    public final app.deeplink.Router router;

    public UriQueryHandler(app.deeplink.Router router) {
        this.router = router;
    }

    @Override
    public final java.lang.Object apply(java.lang.Object obj) {
        app.deeplink.Router router = this.router;
        android.net.Uri uri = (android.net.Uri) obj;
        router.routeWithListener(uri, ActivityRoutes::handleQuery);
        return Boolean.valueOf(true);
    }
}
