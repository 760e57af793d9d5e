/*
 * On each segment holder change, picks the video for the fragment's pager position, takes its
 * thumbnail URL and loads it into the fragment's player image. A null holder, a null selected
 * video, or a null or empty URL leaves the image unchanged, since each Optional step then yields
 * empty.
 */
package app.ui.playback;

import com.prinorix.entity.CODESContentObject;

import app.playback.access.SegmentFinder;

import java8.util.Optional;

import java.util.Objects;

import androidx.lifecycle.Observer;

public final class StateChangeObserver implements Observer {
	public final VideoHeaderFragment2 fragment;

	public StateChangeObserver(VideoHeaderFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onChanged(Object obj) {
		VideoHeaderFragment2 fragment = this.fragment;
		SegmentFinder.SegmentHolder arg = (SegmentFinder.SegmentHolder) obj;
		int i = VideoHeaderFragment2.INITIAL_POSITION;
		Objects.requireNonNull(fragment);
		Optional thumbnailUrl = Optional.ofNullable(arg)
			.map(new SourceSelector(fragment))
			.map(video -> ((CODESContentObject) video).getThumbnailUrl())
			.filter(NonEmptyStringPredicate.instance);
		ThumbnailUrlConsumer consumer = new ThumbnailUrlConsumer(fragment);
		Object url = thumbnailUrl.orElse(null);
		if (url != null) {
			consumer.accept(url);
		}
	}
}
