package app.deeplink;

import android.net.Uri;

import java8.util.function.Consumer;

/**
 * Passes the captured uri, as a string, to the routes listener.
 */
public final class UriStringConsumer implements Consumer {

    public final Uri uri;

    public UriStringConsumer(Uri uri) {
        this.uri = uri;
    }

    /**
     * Passes the full string form of the uri, including scheme and query.
     */
    @Override
    public void accept(Object listener) {
        ((ActivityRoutes) listener).openRouteString(uri.toString());
    }
}
