/*
 * Narrows a content adapter to its selectable subtype. onContentChanged applies it only after
 * IsVideoRowPredicate has filtered, so the cast there cannot fail.
 */
package app.search;

import app.content.list.BaseContentAdapter;
import app.content.list.SelectableContentAdapter;

import java8.util.function.Function;

public final class CastToRowItemMapper implements Function {
    public static final CastToRowItemMapper instance = new CastToRowItemMapper();

    @Override
    public final Object apply(Object obj) {
        BaseContentAdapter adapter = (BaseContentAdapter) obj;
        return (SelectableContentAdapter) adapter;
    }
}
