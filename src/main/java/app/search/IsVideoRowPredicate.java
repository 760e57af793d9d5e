package app.search;

import app.content.list.BaseContentAdapter;
import app.content.list.SelectableContentAdapter;

import j.a.j0.n_2;

/**
 * Passes only adapters that support a selected item, so a later cast to SelectableContentAdapter
 * cannot fail.
 */
public final class IsVideoRowPredicate implements n_2 {
    public static final IsVideoRowPredicate instance = new IsVideoRowPredicate();

    @Override
    public final boolean test(Object obj) {
        BaseContentAdapter adapter = (BaseContentAdapter) obj;
        return adapter instanceof SelectableContentAdapter;
    }
}
