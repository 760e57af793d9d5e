package app.deeplink;

import android.net.Uri;

import java8.util.function.Function;

/**
 * Handles "hashtag://" links: the authority is the hashtag, which reaches
 * ActivityRoutes.openHashtag through HashtagConsumer. Returns false for a link without authority.
 */
public final class HashtagSchemeHandler implements Function<Uri, Boolean> {
    public final Router router;

    public HashtagSchemeHandler(Router router) {
        this.router = router;
    }

    @Override
    public Boolean apply(Uri uri) {
        return router.routeWithAuthority(uri, HashtagConsumer.INSTANCE);
    }
}
