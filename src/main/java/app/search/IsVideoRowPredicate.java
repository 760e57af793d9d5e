/*
 * True only for SelectableContentAdapter instances. onContentChanged uses it to drop plain
 * adapters before CastToRowItemMapper; a null adapter never reaches it there, because
 * Optional.ofNullable is then empty.
 */
package app.search;

import app.content.list.BaseContentAdapter;
import app.content.list.SelectableContentAdapter;

import java8.util.function.Predicate;

public final class IsVideoRowPredicate implements Predicate {
    public static final IsVideoRowPredicate instance = new IsVideoRowPredicate();

    @Override
    public final boolean test(Object obj) {
        BaseContentAdapter adapter = (BaseContentAdapter) obj;
        return adapter instanceof SelectableContentAdapter;
    }
}
