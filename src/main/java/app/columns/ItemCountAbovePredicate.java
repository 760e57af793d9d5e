package app.columns;

import app.content.list.BaseContentAdapter;

import java8.util.function.Predicate;

/**
 * Passes an adapter that holds an item at the given position.
 */
public final class ItemCountAbovePredicate implements Predicate<Object> {
    public final int position;

    public ItemCountAbovePredicate(int position) {
        this.position = position;
    }

    @Override
    public boolean test(Object adapter) {
        return position >= 0 && ((BaseContentAdapter) adapter).getContentCount() > position;
    }
}
