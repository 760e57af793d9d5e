package app.deeplink;

import android.net.Uri;

import java8.util.function.Function;

/**
 * Handles "nav://share" and "nav://invite": both invite a friend to the app, so they open the
 * same share-with-a-friend prompt as "nav://sharewithafriend". Always returns true.
 */
public final class ShareNavHandler implements Function<Uri, Boolean> {
    public final Router router;

    public ShareNavHandler(Router router) {
        this.router = router;
    }

    @Override
    public Boolean apply(Uri uri) {
        router.routeWithListener(uri, ActivityRoutes::openShareWithFriend);
        return true;
    }
}
