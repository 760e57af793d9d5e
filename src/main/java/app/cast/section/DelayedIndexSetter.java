/*
 * Runnable that sets the fragment's sectionLayout focusIndex to the stored index;
 * ShowcaseDataObserver posts it with a delay.
 */
package app.cast.section;

public final class DelayedIndexSetter implements Runnable {

	public final TvSectionFragment fragment;
	public final int index;

	public DelayedIndexSetter(TvSectionFragment fragment, int index) {
		this.fragment = fragment;
		this.index = index;
	}

	@Override
	public final void run() {
		TvSectionFragment fragment = this.fragment;
		fragment.sectionLayout.focusIndex = index;
	}
}
