/*
 * Dialog click handler that stores an empty string under the parentsEmailAddress preference,
 * ignoring which button was clicked.
 */
package app.cast.section;

import android.content.DialogInterface;

import app.media.PreferencesHelper;

public final class ClearEmailDialogListener implements DialogInterface.OnClickListener {

	public static final ClearEmailDialogListener INSTANCE = new ClearEmailDialogListener();

	@Override
	public final void onClick(DialogInterface d, int which) {
		PreferencesHelper.putString("parentsEmailAddress", "");
	}
}
