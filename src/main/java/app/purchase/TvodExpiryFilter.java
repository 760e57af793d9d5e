/*
 * Drops permission strings containing TVOD_EXP; findPermissionKey applies it before looking up
 * receipts.
 */
package app.purchase;

import java8.util.function.Predicate;

public final class TvodExpiryFilter implements Predicate {

    public static final TvodExpiryFilter INSTANCE = new TvodExpiryFilter();

    @Override
    public final boolean test(Object obj) {
        return !((String) obj).contains("TVOD_EXP");
    }
}
