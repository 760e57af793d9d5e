/*
 * Posted by the section observer. It fetches the current segment finder from the showcase playback
 * manager and stores it on the header. It then subscribes the header's metadata binder to that
 * finder and a metadata observer to the data store's playback item.
 */
package app.ui.playback;

import com.prinorix.app.App;

import app.playback.access.SegmentFinder;

import java.util.Objects;

public final class HeaderAttachTask implements Runnable {
	public final VideoHeaderFragment header;

	public HeaderAttachTask(VideoHeaderFragment header) {
		this.header = header;
	}

	@Override
	public final void run() {
		VideoHeaderFragment header = this.header;
		int i = VideoHeaderFragment.defaultIndex;
		Objects.requireNonNull(header);
		header.playerState = (SegmentFinder)
			App.instance.component.showcasePlaybackManager()
				.getSegmentFinder()
				.orElse(null);
		// Stops when there is no segment finder or the header has no view, since
		// getViewLifecycleOwner throws without a view.
		if (header.playerState == null || header.getView() == null) {
			return;
		}
		header.playerState.observe(header.getViewLifecycleOwner(),
			new MetadataBinder(header));
		App.instance.component.getDataStore().getPlaybackItem()
			.observe(header.getViewLifecycleOwner(),
				new HeaderMetadataObserver(header));
	}
}
