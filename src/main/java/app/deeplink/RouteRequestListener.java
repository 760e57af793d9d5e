/*
 * Response callback that only logs through Timber: an error writes the URL and status code as two
 * separate error lines, and a success writes the URL at info level.
 */
package app.deeplink;

public class RouteRequestListener implements app.network.ApiCallbacks.ResponseCallback {
    public RouteRequestListener(app.deeplink.Router router) {
    }

    @Override
    public void onError(int statusCode, java.lang.String url, java.lang.String response) {
        timber.log.Timber.Tree logger = timber.log.Timber.asTree();
        logger.e("Route Request URL Failure %s", url);
        logger.e("Status Code - %d", statusCode);
    }

    @Override
    public void onSuccess(int statusCode, java.lang.String url) {
        timber.log.Timber.i("Route Request URL Success: %s", url);
    }
}
