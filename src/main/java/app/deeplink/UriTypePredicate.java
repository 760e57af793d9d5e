package app.deeplink;

import android.net.Uri;

import j.a.j0.n_2;

/**
 * Lets through only Uri instances; null fails the test.
 */
public final class UriTypePredicate implements n_2 {
    public static final UriTypePredicate INSTANCE = new UriTypePredicate();

    @Override
    public final boolean test(Object o) {
        int zero = Router.ZERO;
        return o instanceof Uri;
    }
}
