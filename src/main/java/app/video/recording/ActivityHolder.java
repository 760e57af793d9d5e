/*
 * Holds a single final reference to a preview activity so other code can reach it.
 */
package app.video.recording;

import com.prinorix.videorecording.ui.VideoPreviewActivity;

public final class ActivityHolder
{
	public final VideoPreviewActivity activity;

	public ActivityHolder(VideoPreviewActivity activity)
	{
		this.activity = activity;
	}
}
