/*
 * Casts a content adapter to SelectableContentAdapter for the Optional chain in
 * ContentRowFragment.onContentChanged, which applies it only after IsContentPredicate has accepted
 * the adapter.
 */
package app.ui.rows.content;

import app.content.list.BaseContentAdapter;
import app.content.list.SelectableContentAdapter;

import java8.util.function.Function;

public final class ContentUnwrapFunction implements Function {
    public static final ContentUnwrapFunction INSTANCE = new ContentUnwrapFunction();

    @Override
    public final Object apply(Object obj) {
        BaseContentAdapter baseContentAdapter = (BaseContentAdapter) obj;
        int i = ContentRowFragment.zeroIndex;
        return (SelectableContentAdapter) baseContentAdapter;
    }
}
