/*
 * Runnable that starts the preview activity's preview when run, so the call can be posted instead
 * of made directly.
 */
package app.video.recording;

import com.prinorix.videorecording.ui.VideoPreviewActivity;

public final class PreviewStartRunnable implements Runnable
{
	public final VideoPreviewActivity activity;

	public PreviewStartRunnable(VideoPreviewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run ()
	{
		activity.startPreview();
	}
}
