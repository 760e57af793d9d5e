package app.media;

import android.app.Activity;

import f.j.d.a;

/**
 * Keeps a permission only if the activity does not hold it yet.
 */
public final class PermissionDeniedPredicate implements j.a.j0.n_2 {
    public final Activity activity;

    public PermissionDeniedPredicate(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean test(Object permission) {
        // A check result of 0 means granted, so any other value counts as denied.
        return !(a.a(this.activity, (String) permission) == 0);
    }
}
