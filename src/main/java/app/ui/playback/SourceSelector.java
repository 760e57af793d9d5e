/*
 * Chooses which video of a segment holder to use: the primary video when the fragment's position
 * is 2, and the secondary video for any other position, such as 0.
 */
package app.ui.playback;

import app.playback.access.SegmentFinder;

import java8.util.function.Function;

public final class SourceSelector implements Function {
	public final VideoHeaderFragment2 fragment;

	public SourceSelector(VideoHeaderFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final Object apply(Object arg) {
		VideoHeaderFragment2 fragment = this.fragment;
		SegmentFinder.SegmentHolder holder = (SegmentFinder.SegmentHolder) arg;
		return fragment.position == 2 ? holder.video : holder.secondaryVideo;
	}
}
