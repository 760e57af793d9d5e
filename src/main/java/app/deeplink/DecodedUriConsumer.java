/*
 * When accepted with an ActivityRoutes, percent-decodes the stored Uri's whole string form with
 * Uri.decode and opens that text on the string screen; for example, "a%20b" becomes "a b".
 */
package app.deeplink;

import android.net.Uri;

import java8.util.function.Consumer;

public final class DecodedUriConsumer implements Consumer {
    public final Uri uri;

    public DecodedUriConsumer(Uri uri) {
        this.uri = uri;
    }

    @Override
    public final void accept(Object o) {
        Uri uri = this.uri;
        ActivityRoutes routes = (ActivityRoutes) o;
        int zero = Router.ZERO;
        String text = uri.toString();
        String decoded = Uri.decode(text);
        routes.openStringScreen(decoded);
    }
}
