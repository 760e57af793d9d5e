/*
 * Stream predicate that rejects only the exact string TVOD; withoutTvod uses it to filter
 * permissions.
 */
package app.content.unlock;

import java8.util.function.Predicate;

public final class NonTvodFilter implements Predicate {
    public static final NonTvodFilter INSTANCE = new NonTvodFilter();

    @Override
    public final boolean test(Object obj) {
        return !"TVOD".equals((String) obj);
    }
}
