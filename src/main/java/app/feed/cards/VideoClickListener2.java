/*
 * Click handler that opens the stored video through UiUtils.openVideo with the holder's context.
 * VideoItemHolder attaches it to its share button.
 */
package app.feed.cards;

import android.view.View;

import com.prinorix.entity.Video;

import app.util.UiUtils;

public final class VideoClickListener2 implements View.OnClickListener {
	public final VideoItemHolder holder;
	public final Video video;

	public VideoClickListener2(VideoItemHolder holder, Video video) {
		this.holder = holder;
		this.video = video;
	}

	@Override
	public final void onClick(View v) {
		UiUtils.openVideo(holder.itemView.getContext(), video);
	}
}
