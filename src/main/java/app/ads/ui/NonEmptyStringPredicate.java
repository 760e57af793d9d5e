package app.ads.ui;

import android.text.TextUtils;

import j.a.j0.n_2;

/**
 * Filter that keeps only strings that are neither null nor empty.
 */
public final class NonEmptyStringPredicate implements n_2 {
    public static final NonEmptyStringPredicate INSTANCE = new NonEmptyStringPredicate();

    @Override
    public final boolean test(Object obj) {
        String str = (String) obj;
        int i = AdFragment.MARKER;
        return !TextUtils.isEmpty(str);
    }
}
