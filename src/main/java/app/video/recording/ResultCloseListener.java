/*
 * Dialog button handler that sets the preview activity's result to OK and finishes it, whatever
 * button is pressed.
 */
package app.video.recording;

import android.app.Activity;
import android.content.DialogInterface;

import com.prinorix.videorecording.ui.VideoPreviewActivity;

// used by UploadSuccessCallback.onResult()
public final class ResultCloseListener implements DialogInterface.OnClickListener
{
	public final VideoPreviewActivity activity;

	public ResultCloseListener(VideoPreviewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick (DialogInterface dialog, int which)
	{
		// The result is set before finish() so that it is delivered to the activity that started
		// this one.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
