/*
 * Shared predicate that keeps sections not marked layout-only; any argument that is not a Section
 * fails the cast.
 */
package app.tabs;

import app.config.Section;

import java8.util.function.Predicate;

public final class NonLayoutFilter implements Predicate {
    public static final NonLayoutFilter INSTANCE = new NonLayoutFilter();

    @Override
    public boolean test(Object obj) {
        return !((Section) obj).isLayoutOnly();
    }
}
