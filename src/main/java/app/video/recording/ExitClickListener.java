/*
 * Dialog button handler that cancels the dialog and then finishes the recording activity. The
 * button index is ignored.
 */
package app.video.recording;

import android.content.DialogInterface;

public final class ExitClickListener implements DialogInterface.OnClickListener
{
	public final RecordingActivity activity;

	public ExitClickListener(RecordingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick (DialogInterface dialog, int which)
	{
		dialog.cancel();
		activity.finish();
	}
}
