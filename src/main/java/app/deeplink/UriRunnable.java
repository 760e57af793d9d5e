package app.deeplink;

import android.net.Uri;

public final class UriRunnable implements Runnable {
    public final Uri uri;

    @Override
    public final void run() {
        Router.pushUri(this.uri);
    }

    public UriRunnable(Uri uri) {
        this.uri = uri;
    }
}
