/*
 * Predicate that accepts only non-empty strings, for filtering optional text.
 */
package app.ui.actions;

import android.text.TextUtils;

import com.prinorix.ui.CODESMainActivity;

import java8.util.function.Predicate;

public final class NonEmptyStringFilter implements Predicate {

    public static final NonEmptyStringFilter INSTANCE = new NonEmptyStringFilter();

    @Override public final boolean test(Object value) {
        int requestCode = CODESMainActivity.REQUEST_CODE;
        // TextUtils.isEmpty treats null and "" alike, so both are rejected; non-string input
        // throws ClassCastException.
        return !TextUtils.isEmpty((String) value);
    }

}
