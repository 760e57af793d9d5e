/*
 * Matches permission strings containing TVOD_EXP anywhere; getMissingPermissions treats such an
 * entry as expired inside a held set.
 */
package app.content.unlock;

import java8.util.function.Predicate;

public final class TvodExpiredFilter implements Predicate {
    public static final TvodExpiredFilter INSTANCE = new TvodExpiredFilter();

    @Override
    public final boolean test(Object obj) {
        return ((String) obj).contains("TVOD_EXP");
    }
}
