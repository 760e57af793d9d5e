package app.deeplink;

import android.net.Uri;

/** Pushes the captured uri to the router */
public final class UriDispatchTask implements Runnable {

    public final Uri uri;

    public UriDispatchTask(Uri uri) {
        this.uri = uri;
    }

    /**
     * Static push; no Router instance is needed.
     */
    @Override
    public void run() {
        Router.pushUri(uri);
    }
}
