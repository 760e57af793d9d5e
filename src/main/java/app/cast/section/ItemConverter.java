/*
 * Stateless Function shared through INSTANCE that casts a BaseContentAdapter input to
 * SelectableContentAdapter and returns the same object, throwing ClassCastException for any other
 * input.
 */
package app.cast.section;

import app.content.list.BaseContentAdapter;
import app.content.list.SelectableContentAdapter;

public final  class ItemConverter implements java8.util.function.Function {
    public static final  ItemConverter INSTANCE = new ItemConverter();

    @Override
    public final  Object apply(Object obj) {
        BaseContentAdapter adapter = (BaseContentAdapter) obj;
        int defaultIndex = BaseShowcaseFragment.DEFAULT_INDEX;
        return (SelectableContentAdapter) adapter;
    }
}
