package app.cast.section;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Looks up the view holder at the fixed position in a given RecyclerView.
 */
public final class ScrollToPositionFunction implements j.a.j0.g_2 {

	public final int position;

	public ScrollToPositionFunction(int position) {
		this.position = position;
	}

	@Override
	public final Object apply(Object rv) {
		int position = this.position;
		return ((RecyclerView) rv).I(position, false);
	}
}
