/*
 * Untyped function, used through its single shared instance, that casts its argument to
 * SectionNavigator and then TvSectionDrawer and returns the same object.
 */
package app.search;

import app.tabs.SectionNavigator;
import app.tabs.TvSectionDrawer;

import java8.util.function.Function;

public final class SearchResultMapper implements Function {
    public static final SearchResultMapper INSTANCE = new SearchResultMapper();

    @Override
    public final Object apply(Object value) {
        return (TvSectionDrawer) (SectionNavigator) value;
    }
}
