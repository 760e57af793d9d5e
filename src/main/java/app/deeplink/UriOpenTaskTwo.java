package app.deeplink;

import android.net.Uri;

/** Pushes the captured uri to the router, like UriOpenTask */
public final class UriOpenTaskTwo implements Runnable {

    public final Uri uri;

    public UriOpenTaskTwo(Uri uri) {
        this.uri = uri;
    }

    /**
     * Same behaviour as UriOpenTask; both push the captured uri.
     */
    @Override
    public void run() {
        Router.pushUri(uri);
    }
}
