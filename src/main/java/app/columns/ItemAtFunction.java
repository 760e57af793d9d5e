package app.columns;

import com.prinorix.entity.CODESContentObject;

import app.content.list.BaseContentAdapter;

import java8.util.function.Function;

/**
 * Maps an adapter to its item at the given position; null when there is none.
 */
public final class ItemAtFunction implements Function<Object, CODESContentObject> {
    public final int position;

    public ItemAtFunction(int position) {
        this.position = position;
    }

    @Override
    public CODESContentObject apply(Object adapter) {
        return ((BaseContentAdapter) adapter).getItem(position);
    }
}
