/*
 * Tests whether a layout manager is a LinearLayoutManager or a subclass such as GridLayoutManager;
 * FooterCard tests this first, so its later orientation cast holds.
 */
package app.feed.cards;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java8.util.function.Predicate;

public final class LinearLayoutPredicate implements Predicate {
    public static final LinearLayoutPredicate INSTANCE = new LinearLayoutPredicate();

    @Override
    @SuppressWarnings("unchecked")
    public final boolean test(Object arg0) {
        return ((RecyclerView.LayoutManager)arg0) instanceof LinearLayoutManager;
    }
}
