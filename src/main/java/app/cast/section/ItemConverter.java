package app.cast.section;

import app.content.list.BaseContentAdapter;
import app.content.list.SelectableContentAdapter;

/**
 * Casts the adapter to its selectable subtype. It throws ClassCastException if the adapter is not
 * one.
 */
public final  class ItemConverter implements j.a.j0.g_2 {
    public static final  ItemConverter INSTANCE = new ItemConverter();

    @Override
    public final  Object apply(Object obj) {
        BaseContentAdapter adapter = (BaseContentAdapter) obj;
        int defaultIndex = BaseShowcaseFragment.DEFAULT_INDEX;
        return (SelectableContentAdapter) adapter;
    }
}
