/*
 * Maps a RecyclerView to the view holder at the stored layout position; the Optional becomes empty
 * when no holder is laid out there.
 */
package app.cast.section;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollToPositionFunction implements java8.util.function.Function {

	public final int position;

	public ScrollToPositionFunction(int position) {
		this.position = position;
	}

	@Override
	public final Object apply(Object rv) {
		int position = this.position;
		return ((RecyclerView) rv).findViewHolderForLayoutPosition(position);
	}
}
