/*
 * True for a LinearLayoutManager that is not a GridLayoutManager; throws ClassCastException for
 * any other non-null layout manager type.
 */
package app.feed.cards;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import java8.util.function.Predicate;

public final class NotGridPredicate implements Predicate {
    public static final NotGridPredicate INSTANCE = new NotGridPredicate();

    @Override
    @SuppressWarnings("unchecked")
    public final boolean test(Object arg0) {
        return !(((LinearLayoutManager)arg0) instanceof GridLayoutManager);
    }
}
