/*
 * Dialog button handler that cancels the dialog and then calls the recording screen's
 * exit-cancelled hook. The button index is ignored.
 */
package app.video.recording;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener
{
	public final RecordingActivity presenter;

	public CancelClickListener(RecordingActivity presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public final void onClick (DialogInterface dialog, int which)
	{
		dialog.cancel();
		presenter.onExitCancelled();
	}
}
