package app.ui.rows.content;

import app.content.list.BaseContentAdapter;
import app.content.list.SelectableContentAdapter;

import j.a.j0.n_2;

/**
 * Lets only selectable adapters through, so the following cast to SelectableContentAdapter cannot
 * fail.
 */
public final class IsContentPredicate implements n_2 {
    public static final IsContentPredicate INSTANCE = new IsContentPredicate();

    @Override
    public final boolean test(Object obj) {
        BaseContentAdapter baseContentAdapter = (BaseContentAdapter) obj;
        int i = ContentRowFragment.zeroIndex;
        return baseContentAdapter instanceof SelectableContentAdapter;
    }
}
