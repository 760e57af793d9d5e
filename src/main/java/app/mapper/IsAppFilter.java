package app.mapper;

import android.content.Context;

import com.prinorix.app.App;

import j.a.j0.n_2;

/**
 * Passes only contexts that are the App instance, so a following cast to App cannot fail.
 */
public final class IsAppFilter implements n_2 {
    public static final IsAppFilter INSTANCE = new IsAppFilter();

    @Override // j.a.j0.n_2
    public final boolean test(Object obj) {
        return ((Context) obj) instanceof App;
    }
}
