/*
 * Casts its argument to LinearLayoutManager, throwing ClassCastException for any other non-null
 * type; null passes through unchanged.
 */
package app.feed.cards;

import androidx.recyclerview.widget.LinearLayoutManager;

import java8.util.function.Function;

public final class LinearLayoutCastMapper implements Function {
    public static final LinearLayoutCastMapper INSTANCE = new LinearLayoutCastMapper();

    @Override
    public final Object apply(Object arg0) {
        return (LinearLayoutManager)arg0;
    }
}
