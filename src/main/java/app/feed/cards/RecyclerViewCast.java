/*
 * Stateless shared Function that casts its ViewGroup argument to RecyclerView. Any other ViewGroup
 * throws ClassCastException, and the result is typed as Object.
 */
package app.feed.cards;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java8.util.function.Function;

public final class RecyclerViewCast implements Function {
    public static final RecyclerViewCast INSTANCE;

    @Override
    public final Object apply(Object o) {
        ViewGroup viewGroup = (ViewGroup) o;
        int i = ContentRowHolder.SCREEN_WIDTH;
        return (RecyclerView) viewGroup;
    }

    static {
        INSTANCE = new RecyclerViewCast();
    }

}
