/*
 * Moves a SelectableContentAdapter's selection one row up, redraws both affected rows and returns
 * true; at position 0 it changes nothing and returns false.
 */
package app.cast.section;

import app.content.list.SelectableContentAdapter;

public final class DecrementIndexFunction implements java8.util.function.Function {

	public static final DecrementIndexFunction INSTANCE = new DecrementIndexFunction();

	@Override
	public final Object apply(Object item) {
		SelectableContentAdapter adapter = (SelectableContentAdapter) item;
		int index = adapter.selectedPosition;
		boolean moved;
		if (index > 0) {
			moved = true;
			// Redraw the newly selected item and the one that lost the selection
			adapter.notifyItemChanged(adapter.selectedPosition = index - 1);
			// Example: position 3 becomes 2, so rows 2 and 3 are redrawn.
			adapter.notifyItemChanged(adapter.selectedPosition + 1);
		} else {
			moved = false;
		}
		return moved;
	}
}
