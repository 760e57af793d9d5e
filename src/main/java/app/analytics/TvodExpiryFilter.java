/*
 * Singleton predicate matching strings equal to TVOD_EXP, ignoring case. Non-string input fails
 * the cast.
 */
package app.analytics;

import java8.util.function.Predicate;

public final class TvodExpiryFilter implements Predicate {
    public static final TvodExpiryFilter INSTANCE = new TvodExpiryFilter();

    @Override
    public final boolean test(Object obj) {
        return ((String) obj).equalsIgnoreCase("TVOD_EXP");
    }
}
