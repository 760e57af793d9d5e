/*
 * Dialog click handler that stores null under the parentsEmailAddress preference, ignoring which
 * button was clicked.
 */
package app.cast.section;

import android.content.DialogInterface;

import app.media.PreferencesHelper;

public final class NullEmailDialogListener implements DialogInterface.OnClickListener {

	public static final NullEmailDialogListener INSTANCE = new NullEmailDialogListener();

	@Override
	public final void onClick(DialogInterface d, int which) {
		PreferencesHelper.putString("parentsEmailAddress", null);
	}
}
