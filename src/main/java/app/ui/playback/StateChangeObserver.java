package app.ui.playback;

import com.prinorix.entity.CODESContentObject;

import app.playback.access.SegmentFinder;

import j.a.t_2;

import java.util.Objects;

import f.s.u;

/**
 * Picks the video for this page from each segment update and loads its thumbnail.
 */
public final class StateChangeObserver implements u {
	public final VideoHeaderFragment2 fragment;

	public StateChangeObserver(VideoHeaderFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void a(Object obj) {
		VideoHeaderFragment2 fragment = this.fragment;
		SegmentFinder.SegmentHolder arg = (SegmentFinder.SegmentHolder) obj;
		int i = VideoHeaderFragment2.INITIAL_POSITION;
		Objects.requireNonNull(fragment);
		// Any null step, or an empty URL, leaves the current image unchanged.
		t_2 thumbnailUrl = t_2.h(arg)
			.f(new SourceSelector(fragment))
			.f(CODESContentObject::getThumbnailUrl)
			.a(NonEmptyStringPredicate.instance);
		ThumbnailUrlConsumer consumer = new ThumbnailUrlConsumer(fragment);
		Object url = thumbnailUrl.a;
		if (url != null) {
			consumer.accept(url);
		}
	}
}
