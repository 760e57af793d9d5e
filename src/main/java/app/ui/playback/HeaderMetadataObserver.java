/*
 * Updates the header's metadata view each time the playing item changes, but only for videos that
 * do not use the showcase player. With a free trial the title shows a fixed now-playing string,
 * and the thumbnail is hidden unless free content exists. Without one, the item's name is shown
 * and the thumbnail is fully opaque. The thumbnail image comes from the current segment when there
 * is free content and a segment; otherwise it comes from the item itself.
 */
package app.ui.playback;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;
import com.prinorix.ui.view.custom.ContentMetadataView;
import com.estrellatv.R;

import app.playback.access.FreeToPlaySession;
import app.playback.access.SegmentFinder;

import java.util.Objects;

import androidx.lifecycle.Observer;

public final class HeaderMetadataObserver implements Observer {
	public final VideoHeaderFragment header;

	public HeaderMetadataObserver(VideoHeaderFragment header) {
		this.header = header;
	}

	@Override
	public final void onChanged(Object obj) {
		VideoHeaderFragment header = this.header;
		CODESContentObject arg = (CODESContentObject) obj;
		Objects.requireNonNull(header);
		// Non-video items and videos on the showcase player leave the view untouched; instanceof
		// also rejects a null item.
		if (arg instanceof Video && !((Video) arg).isUsingShowcasePlayer()) {
			ContentMetadataView metadataView = header.metadataView;
			Objects.requireNonNull(metadataView);
			if (arg != null) {
				if (FreeToPlaySession.INSTANCE.hasFreeTrial()) {
					metadataView.titleView.setText(metadataView.getResources().getString(R.string.now_playing));
					if (!FreeToPlaySession.INSTANCE.hasFreeContent()) {
						metadataView.thumbnailView.setAlpha(0f);
					} else {
						metadataView.thumbnailView.setAlpha(1f);
					}
				} else {
					metadataView.titleView.setText(arg.getName());
					metadataView.thumbnailView.setAlpha(1f);
				}
				// The aspect ratio is taken from the item's own thumbnail format, even when the
				// image loaded below comes from a segment.
				metadataView.aspectRatio = arg.getThumbnailFormat().getAspectRatio();
				// This is null when there is no segment finder or it finds no current segment, and
				// then loading falls back to the item's own thumbnail.
				CODESContentObject currentSegment = (CODESContentObject)
					App.instance.component.showcasePlaybackManager()
					.getSegmentFinder()
					.map(SegmentFinder::findCurrentSegment)
					.orElse(null);
				if (FreeToPlaySession.INSTANCE.hasFreeContent() && currentSegment != null) {
					App.instance.component.getImageLoader()
						.load(currentSegment.getThumbnailUrl(), metadataView.thumbnailView);
				} else {
					App.instance.component.getImageLoader().load(arg.getThumbnailUrl(),
						metadataView.thumbnailView);
				}
			}
		}
	}
}
