/*
 * A shared, stateless Function that returns a RowConfig's container; isSingleColumn uses it as the
 * first step of its Optional chain.
 */
package app.feed.cards;

import android.view.ViewGroup;

import java8.util.function.Function;

public final class ViewGroupMapper implements Function<ContentRowHolder.RowConfig, ViewGroup> {

    public static final ViewGroupMapper INSTANCE = new ViewGroupMapper();

    @Override
    public final ViewGroup apply(ContentRowHolder.RowConfig rowConfig) {
        return rowConfig.container;
    }
}
