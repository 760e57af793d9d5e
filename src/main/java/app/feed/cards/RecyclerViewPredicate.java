/*
 * Tests whether a view is a RecyclerView; null gives false, so FooterCard's Optional chain
 * continues only for RecyclerView item views.
 */
package app.feed.cards;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java8.util.function.Predicate;

public final class RecyclerViewPredicate implements Predicate {
    public static final RecyclerViewPredicate INSTANCE = new RecyclerViewPredicate();

    @Override
    @SuppressWarnings("unchecked")
    public final boolean test(Object arg0) {
        return ((View)arg0) instanceof RecyclerView;
    }
}
