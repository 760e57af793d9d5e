/*
 * On a button press, dismisses the current dialog and opens a second one that asks for a parent's
 * email address. The text field rejects whitespace through the activity's filter. The continue
 * button hands the field and the permission form to a ParentEmailClickListener, which reads the
 * entry when it is pressed.
 */
package app.video.recording;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.widget.EditText;

import com.prinorix.network.content.PermissionCheckContent;
import com.prinorix.videorecording.ui.VideoPreviewActivity;
import com.estrellatv.R;

public final class ParentEmailDialogListener implements DialogInterface.OnClickListener
{
	public final VideoPreviewActivity activity;

	public final PermissionCheckContent.Form form;

	public ParentEmailDialogListener(VideoPreviewActivity activity, PermissionCheckContent.Form form)
	{
		this.activity = activity;
		this.form = form;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(R.string.enter_parents_email);
		EditText text = new EditText(activity);
		// IME_FLAG_NO_EXTRACT_UI
		text.setImeOptions(268435456);
		// TYPE_TEXT_VARIATION_EMAIL_ADDRESS
		text.setInputType(32);
		// setFilters replaces any existing filters, so this is the only filter on the field.
		text.setFilters(new InputFilter[]{activity.noWhitespaceFilter});
		builder.setView(text);
		// The EditText itself is passed rather than its text, because the address is typed only
		// after this dialog is shown.
		builder.setPositiveButton(R.string._continue, new ParentEmailClickListener(activity, text, form));
		builder.setNegativeButton(R.string.cancel, app.radio.station.CancelClickListener.INSTANCE);
		builder.show();
	}
}
