/*
 * Predicate, shared through INSTANCE, that passes a string only when it is neither null nor empty.
 */
package app.ads.ui2;

import android.text.TextUtils;

public final class NonEmptyStringPredicate implements java8.util.function.Predicate<String> {
    public static final NonEmptyStringPredicate INSTANCE = new NonEmptyStringPredicate();

    @Override
    public final boolean test(String value) {
        return !TextUtils.isEmpty(value);
    }
}
