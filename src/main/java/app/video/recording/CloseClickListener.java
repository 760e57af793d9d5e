/*
 * Dialog button handler that sets the preview activity's result to OK and finishes it, whatever
 * button index it receives.
 */
package app.video.recording;

import android.app.Activity;
import android.content.DialogInterface;

import com.prinorix.videorecording.ui.VideoPreviewActivity;

public final class CloseClickListener implements DialogInterface.OnClickListener
{
	public final VideoPreviewActivity activity;

	public CloseClickListener(VideoPreviewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick (DialogInterface dialog, int which)
	{
		// The result is set before finish() so that the starting activity receives RESULT_OK.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
