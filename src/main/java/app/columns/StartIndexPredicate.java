package app.columns;

import java8.util.function.Predicate;

/**
 * Passes a start index that points at an item the column holds.
 */
public final class StartIndexPredicate implements Predicate<Integer> {
    public final ShowcaseVideoFragment fragment;

    public StartIndexPredicate(ShowcaseVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean test(Integer index) {
        return index != null && index >= 0 && fragment.adapter != null
                && index < fragment.adapter.getContentCount();
    }
}
