package app.columns;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A predicate that returns true if the source item is an instance of LinearLayoutManager.
 */
public final class LinearLayoutManagerPredicate implements java8.util.function.Predicate {
    /**
     * Stateless shared instance; the predicate only checks the type so the later cast is valid.
     */
    public static final LinearLayoutManagerPredicate instance = new LinearLayoutManagerPredicate();

    @Override
    public boolean test(final Object layoutManager) {
        return layoutManager instanceof LinearLayoutManager;
    }
}
