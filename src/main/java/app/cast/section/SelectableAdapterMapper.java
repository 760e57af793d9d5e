package app.cast.section;

import app.content.list.SelectableContentAdapter;

import java8.util.function.Function;

/**
 * Maps the row's adapter to itself as a selectable adapter, or to null when it does not support
 * selection, so the optional it is mapped in comes out empty.
 */
public final class SelectableAdapterMapper implements Function<Object, SelectableContentAdapter> {
    public final BaseShowcaseFragment fragment;

    public SelectableAdapterMapper(BaseShowcaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public SelectableContentAdapter apply(Object adapter) {
        return adapter instanceof SelectableContentAdapter ? (SelectableContentAdapter) adapter : null;
    }
}
