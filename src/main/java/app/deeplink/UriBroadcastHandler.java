package app.deeplink;

/**
 * Routes a URI to the system settings screen; the result is always true regardless of what routing
 * does.
 */
public final class UriBroadcastHandler implements java8.util.function.Function {
    public final app.deeplink.Router router;

    public UriBroadcastHandler(app.deeplink.Router router) {
        this.router = router;
    }

    @Override
    public final java.lang.Object apply(java.lang.Object obj) {
        app.deeplink.Router router = this.router;
        android.net.Uri uri = (android.net.Uri) obj;
        router.routeWithListener(uri, ActivityRoutes::openSystemSettings);
        return Boolean.valueOf(true);
    }
}
