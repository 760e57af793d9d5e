/*
 * Tests whether an adapter is a SelectableContentAdapter, so onContentChanged can skip adapters
 * that have no selection; an argument that is not a BaseContentAdapter throws ClassCastException.
 */
package app.ui.rows.content;

import app.content.list.BaseContentAdapter;
import app.content.list.SelectableContentAdapter;

import java8.util.function.Predicate;

public final class IsContentPredicate implements Predicate {
    public static final IsContentPredicate INSTANCE = new IsContentPredicate();

    @Override
    public final boolean test(Object obj) {
        BaseContentAdapter baseContentAdapter = (BaseContentAdapter) obj;
        int i = ContentRowFragment.zeroIndex;
        return baseContentAdapter instanceof SelectableContentAdapter;
    }
}
