/*
 * Predicate that is true for each permission name the given activity does not hold, that is,
 * whenever checkSelfPermission returns anything other than 0.
 */
package app.media;

import android.app.Activity;

import androidx.core.content.ContextCompat;

public final class PermissionDeniedPredicate implements java8.util.function.Predicate {
    public final Activity activity;

    public PermissionDeniedPredicate(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean test(Object permission) {
        return !(ContextCompat.checkSelfPermission(this.activity, (String) permission) == 0);
    }
}
