package app.search;

import app.content.list.BaseContentAdapter;
import app.content.list.SelectableContentAdapter;

import j.a.j0.g_2;

/**
 * Narrows an adapter to SelectableContentAdapter; use only after IsVideoRowPredicate, otherwise
 * the cast throws.
 */
public final class CastToRowItemMapper implements g_2 {
    public static final CastToRowItemMapper instance = new CastToRowItemMapper();

    @Override
    public final Object apply(Object obj) {
        BaseContentAdapter adapter = (BaseContentAdapter) obj;
        return (SelectableContentAdapter) adapter;
    }
}
