package app.deeplink;

import android.net.Uri;

/** Pushes the captured uri to the router */
public final class UriOpenTask implements Runnable {

    public final Uri uri;

    public UriOpenTask(Uri uri) {
        this.uri = uri;
    }

    /**
     * Runs on whatever thread executes this task; pushUri is static, so no Router instance is
     * needed.
     */
    @Override
    public void run() {
        Router.pushUri(uri);
    }
}
