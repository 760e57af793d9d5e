/*
 * True when the String argument is neither null nor empty, so a whitespace-only string passes; a
 * non-String throws ClassCastException.
 */
package app.ui.actions;

import android.text.TextUtils;

import java8.util.function.Predicate;

public final class NonBlankStringPredicate implements Predicate {
    public static final NonBlankStringPredicate INSTANCE = new NonBlankStringPredicate();

    @Override
    public final boolean test(Object obj) {
        return !TextUtils.isEmpty((String) obj);
    }
}
