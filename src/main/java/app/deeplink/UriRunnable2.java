/*
 * Runnable holding one Uri fixed at construction; each run hands that Uri to the static
 * Router.pushUri.
 */
package app.deeplink;

import android.net.Uri;

public final class UriRunnable2 implements Runnable {
    @Override
    public final void run() {
        Router.pushUri(this.uri);
    }

    public UriRunnable2(final Uri uri) {
        this.uri = uri;
    }

    public final Uri uri;
}
