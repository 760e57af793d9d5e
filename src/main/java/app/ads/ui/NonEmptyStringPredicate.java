/*
 * Predicate that passes a string only when it is neither null nor empty, as TextUtils.isEmpty
 * decides.
 */
package app.ads.ui;

import android.text.TextUtils;

import java8.util.function.Predicate;

public final class NonEmptyStringPredicate implements Predicate<Object> {
    public static final NonEmptyStringPredicate INSTANCE = new NonEmptyStringPredicate();

    @Override
    public final boolean test(Object obj) {
        String str = (String) obj;
        int i = AdFragment.MARKER;
        return !TextUtils.isEmpty(str);
    }
}
