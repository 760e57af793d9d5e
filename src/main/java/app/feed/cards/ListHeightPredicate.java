/*
 * Predicate over Integer heights that is true only when the value differs from the current layout
 * height of the holder's thumbnail view. An equal height tests false.
 */
package app.feed.cards;

import java8.util.function.Predicate;

import java.util.Objects;

public final class ListHeightPredicate implements Predicate {
    public final ContentRowHolder holder;

    @Override
    public final boolean test(Object obj) {
        ContentRowHolder holder = this.holder;
        Integer height = (Integer) obj;
        Objects.requireNonNull(holder);
        return height.intValue() != holder.thumbnailView.getLayoutParams().height;
    }

    public ListHeightPredicate(ContentRowHolder contentRowHolder) {
        this.holder = contentRowHolder;
    }

}
