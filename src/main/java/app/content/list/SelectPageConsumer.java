/*
 * Applies a header selection. It stores the index as the adapter's selected index and redraws the
 * whole adapter so the old and new selections both update. Then it tells the given listener which
 * index was chosen.
 */
package app.content.list;

import java8.util.function.Consumer;

public final class SelectPageConsumer implements Consumer{
    public final HeaderAdapter target;
    public final int index;

    public SelectPageConsumer(HeaderAdapter target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public final void accept(Object connectedObject) {
        HeaderAdapter target = this.target;
        int index = this.index;
        // The object passed in must be a HeaderSelectListener, or the cast throws
        // ClassCastException.
        HeaderAdapter.HeaderSelectListener listenerObject = (HeaderAdapter.HeaderSelectListener) connectedObject;

        target.selectedIndex = index;
        target.notifyDataSetChanged();
        listenerObject.onHeaderSelected(index);

    }
}
