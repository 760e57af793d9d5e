/*
 * Maps a LinearLayoutManager to its orientation as an Integer: 1 for vertical and 0 for
 * horizontal, the value FooterCard's chain tests next.
 */
package app.feed.cards;

import androidx.recyclerview.widget.LinearLayoutManager;

import java8.util.function.Function;

public final class OrientationGetter implements Function {
    public static final OrientationGetter INSTANCE = new OrientationGetter();

    @Override
    @SuppressWarnings("unchecked")
    public final Object apply(Object arg0) {
        return Integer.valueOf(((LinearLayoutManager)arg0).getOrientation());
    }
}
