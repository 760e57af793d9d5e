/*
 * Stateless predicate singleton that is true when the given Context is an App; a null argument
 * gives false, as instanceof does for null.
 */
package app.mapper;

import android.content.Context;

import com.prinorix.app.App;

import java8.util.function.Predicate;

public final class IsAppFilter implements Predicate {
    public static final IsAppFilter INSTANCE = new IsAppFilter();

    @Override // java8.util.function.Predicate
    public final boolean test(Object obj) {
        return ((Context) obj) instanceof App;
    }
}
