/*
 * Maps a LinearLayoutManager to TRUE when its orientation is RecyclerView.VERTICAL; any other
 * manager type throws ClassCastException, so callers filter first.
 */
package app.feed.cards;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java8.util.function.Function;

public final class VerticalOrientationMapper implements Function {
    public static final VerticalOrientationMapper INSTANCE = new VerticalOrientationMapper();

    @Override
    public final Object apply(Object arg0) {
        return Boolean.valueOf(((LinearLayoutManager)arg0).getOrientation() == RecyclerView.VERTICAL);
    }
}
