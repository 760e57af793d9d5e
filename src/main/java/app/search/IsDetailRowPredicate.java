/*
 * Predicate over section navigators that is true only for a TvSectionDrawer; an argument that is
 * not a SectionNavigator makes the cast throw ClassCastException.
 */
package app.search;

import app.tabs.SectionNavigator;
import app.tabs.TvSectionDrawer;

import java8.util.function.Predicate;

public final class IsDetailRowPredicate implements Predicate {
    public static final IsDetailRowPredicate instance = new IsDetailRowPredicate();

    @Override
    public final boolean test(Object obj) {
        SectionNavigator navigator = (SectionNavigator) obj;
        return navigator instanceof TvSectionDrawer;
    }
}
