/*
 * Given a segment finder, subscribes a state change observer for the fragment to it, scoped to the
 * fragment's activity lifecycle rather than its view lifecycle.
 */
package app.ui.playback;

import app.playback.access.SegmentFinder;

import java8.util.function.Consumer;

public final class PlayerStateObserver implements Consumer {
	public final VideoHeaderFragment2 fragment;

	public PlayerStateObserver(VideoHeaderFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void accept(Object obj) {
		VideoHeaderFragment2 fragment = this.fragment;
		SegmentFinder state = (SegmentFinder) obj;
		state.observe(fragment.requireActivity(),
			new StateChangeObserver(fragment));
	}
}
