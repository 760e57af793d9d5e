/*
 * Shared Predicate that accepts only Uri instances; null and every other type test false, because
 * instanceof is false for null.
 */
package app.deeplink;

import android.net.Uri;

import java8.util.function.Predicate;

public final class UriTypePredicate implements Predicate {
    public static final UriTypePredicate INSTANCE = new UriTypePredicate();

    @Override
    public final boolean test(Object o) {
        int zero = Router.ZERO;
        return o instanceof Uri;
    }
}
