/*
 * Passes every non-null object; findPermissionKey uses it to drop permissions that no receipt
 * grants.
 */
package app.purchase;

import java8.util.function.Predicate;

public final class NonNullFilter implements Predicate {

    public static final NonNullFilter INSTANCE = new NonNullFilter();

    @Override
    public final boolean test(Object obj) {
        return obj != null;
    }
}
