/*
 * Maps a RecyclerView to its layout manager; a null result empties an Optional chain such as
 * FooterCard's.
 */
package app.feed.cards;

import androidx.recyclerview.widget.RecyclerView;

import java8.util.function.Function;

public final class LayoutManagerGetter implements Function {
    public static final LayoutManagerGetter INSTANCE = new LayoutManagerGetter();

    @Override
    @SuppressWarnings("unchecked")
    public final Object apply(Object arg0) {
        return ((RecyclerView)arg0).getLayoutManager();
    }
}
