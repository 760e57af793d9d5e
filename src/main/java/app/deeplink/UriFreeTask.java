/*
 * Runnable that, each time it runs, hands its constructor-supplied Uri to the static
 * Router.pushUri.
 */
package app.deeplink;

import android.net.Uri;

public final class UriFreeTask implements Runnable {
    public final Uri uri;

    public UriFreeTask(Uri uri) {
        this.uri = uri;
    }

    @Override
    public final void run() {
        Router.pushUri(uri);
    }
}
