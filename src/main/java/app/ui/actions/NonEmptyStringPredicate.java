package app.ui.actions;

import android.text.TextUtils;

import j.a.j0.n_2;

/**
 * Passes only strings that are neither null nor empty.
 */
public final class NonEmptyStringPredicate implements n_2 {
    public static final NonEmptyStringPredicate INSTANCE = new NonEmptyStringPredicate();

    @Override
    public final boolean test(Object obj) {
        return !TextUtils.isEmpty((String) obj);
    }
}
