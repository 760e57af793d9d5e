/*
 * Runnable that, each time it runs, passes the Uri captured at construction to the static
 * Router.pushUri.
 */
package app.deeplink;

import android.net.Uri;

public final class UriDisposeTask implements Runnable {
    public final Uri uri;

    public UriDisposeTask(Uri uri) {
        this.uri = uri;
    }

    @Override
    public final void run() {
        Router.pushUri(uri);
    }
}
